/*
 * Defines four fixed navigation tab constants, whose ordinals follow declaration order.
 */
package app.main

enum class NavTab { HOME, SEARCH, DOWNLOADS, WATCHLIST }
