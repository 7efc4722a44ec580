package app.bindcard.flow

/**
 * Marker type; bindView values are also cast to GaltaNorIndependentMainActivity elsewhere.
 */
interface IndependentBindView : IndependentBindNavigator
