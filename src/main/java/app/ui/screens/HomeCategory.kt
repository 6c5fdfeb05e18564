/*
 * Lists the category pills; declaration order is the row order, and title just returns label.
 */
package app.ui.screens

/** Home's category pills, in their row order. */
enum class HomeCategory(val label: String) {
    FOR_YOU("For You"),
    TRENDING("Trending"),
    CONTINUE("Continue Watching"),
    ACTION("Action"),
    SCI_FI("Sci-Fi"),
    HORROR("Horror"),
    SERIES("TV Series"),
    FEATURED("Featured");

    val title: String get() = label
}
