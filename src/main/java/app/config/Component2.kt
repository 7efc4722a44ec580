/*
 * Empty marker interface that bounds the types ComponentLocator can return.
 */
package app.config

interface Component2
