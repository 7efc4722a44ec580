/*
 * Joins both decorator callback interfaces so that one object serves loading and navigation bar.
 */
package app.hybrid.webview.schema

interface WebViewDecoratorCallbacks :
    SchemaLoadingDecorator.LoadingCallback,
    SchemaNavBarVisibleDecorator.NavBarCallback
