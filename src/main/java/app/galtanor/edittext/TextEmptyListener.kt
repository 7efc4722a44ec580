package app.galtanor.edittext

/** Told of an input that was emptied (the four-elements page's mobile field). */
interface TextEmptyListener
