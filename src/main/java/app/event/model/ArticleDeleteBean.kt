/*
 * Event payload carrying the id of an article to delete.
 */
package app.event.model

data class ArticleDeleteBean(var itemId: String)
