/*
 * Runs one of eight TMDB list requests as a coroutine body, with the variant number choosing the
 * endpoint and query. invoke builds a fresh loader through create, which keeps the variant, and
 * runs invokeSuspend on it with Unit right away. Each branch calls TmdbClient.fetch once and
 * unwraps its results list. Variants 1, 3 and the default copy each item through
 * TmdbMediaItem.copy, and the rest hand back the fetched list itself. Only variants 1, 3 and 6
 * have built-in titles for a null response or null results.
 */
package app.tmdb;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body whose variant picks one TMDB listing request. Every branch returns a list and
 * never null. A failed request gives either fixed fallback titles or emptyList().
 */
public final class GenreListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which TMDB list this loader fetches
    public final int variant;

    /**
     * Arity goes straight to SuspendLambda; create always passes 2, matching the two-argument
     * invoke. Variant is stored without a check, so any int is accepted here.
     */
    public GenreListLoader(int arity, int variant, Continuation completion) {
        super(arity, completion);
        this.variant = variant;
    }

    /**
     * The incoming value is ignored, and only the variant and completion carry over. Variants 0 to
     * 6 map to themselves and anything else, negatives included, becomes 7, so an out-of-range
     * loader runs the trending TV request.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.variant) {
            case 0:
                return new GenreListLoader(2, 0, completion);
            case 1:
                return new GenreListLoader(2, 1, completion);
            case 2:
                return new GenreListLoader(2, 2, completion);
            case 3:
                return new GenreListLoader(2, 3, completion);
            case 4:
                return new GenreListLoader(2, 4, completion);
            case 5:
                return new GenreListLoader(2, 5, completion);
            case 6:
                return new GenreListLoader(2, 6, completion);
            default:
                return new GenreListLoader(2, 7, completion);
        }
    }

    /**
     * All eight branches do the same thing: make a fresh loader with create and start
     * invokeSuspend on it with Unit, so this instance itself is never resumed. The switch on
     * variant does not change the outcome.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        int i = this.variant;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (i) {
            case 0:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((GenreListLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Has no suspension point, so it always returns the finished list and never the suspended
     * marker. The result argument is only checked for a stored failure before the request runs.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.variant;
        // Default answer for the branches without fallback titles; it stays empty unless a
        // response with non-null results replaces it.
        Object results = CollectionsKt.emptyList();
        switch (i) {
            case 0: {
                // Rethrows a failure carried in result before any request is made; with the Unit
                // passed by invoke it passes through.
                ResultKt.throwOnFailure(result);
                TmdbResponse fetch = TmdbClient.fetch("/discover/movie", "&with_genres=28&sort_by=popularity.desc");
                // A null response and a response whose results is null both fall through to the
                // empty list.
                if (fetch != null) {
                    List items = fetch.results;
                    if (items != null) {
                        results = items;
                    }
                }
                return results;
            }
            // The fallback items here leave the second constructor argument null and put the name
            // third; the movie fallbacks in variant 6 swap those two positions.
            case 1: {
                ResultKt.throwOnFailure(result);
                TmdbResponse fetch = TmdbClient.fetch("/discover/tv", "&with_genres=16&with_original_language=ja&sort_by=popularity.desc");
                if (fetch != null) {
                    List<TmdbMediaItem> items = fetch.results;
                    if (items != null) {
                        // Sizes the new list to the results count (10 if it were not a Collection)
                        // and fills it in the same order with what TmdbMediaItem.copy returns for
                        // each item, rather than the fetched items themselves.
                        ArrayList<TmdbMediaItem> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                        for (TmdbMediaItem item : items) {
                            copies.add(TmdbMediaItem.copy(item));
                        }
                        return copies;
                    }
                }
                // Fallback titles when the request fails
                return CollectionsKt.listOf(new TmdbMediaItem[]{
                        new TmdbMediaItem(85937L, null, "Demon Slayer: Kimetsu no Yaiba", "A boy raises his sword to save his demonized sister.", "/xUfRZu2mi8jH6SzQEJGP6tjBuYj.jpg", "/nTvM4mhqZlHIqvYsPR939gtxnc2.jpg", 8.7d, "tv", 3266),
                        new TmdbMediaItem(37854L, null, "One Piece", "Monkey D. Luffy embarks with his pirate crew to find the greatest treasure.", "/cMD9Ygz11yjUhzXc5a749BpQIY6.jpg", "/4MCKNAc6AbWjEsM2h9Xc2gY3r4U.jpg", 8.7d, "tv", 3266)});
            }
            // Same shape as variant 0 but with with_genres=27: it returns the fetched list itself
            // or emptyList().
            case 2: {
                ResultKt.throwOnFailure(result);
                TmdbResponse fetch = TmdbClient.fetch("/discover/movie", "&with_genres=27&sort_by=popularity.desc");
                if (fetch != null) {
                    List items = fetch.results;
                    if (items != null) {
                        results = items;
                    }
                }
                return results;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                // The ko|zh value is handed to fetch unchanged as part of the suffix. Results are
                // copied as in variant 1, and a failure gives the three fallback titles below.
                TmdbResponse fetch = TmdbClient.fetch("/discover/tv", "&with_original_language=ko|zh&sort_by=popularity.desc");
                if (fetch != null) {
                    List<TmdbMediaItem> items = fetch.results;
                    if (items != null) {
                        ArrayList<TmdbMediaItem> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                        for (TmdbMediaItem item : items) {
                            copies.add(TmdbMediaItem.copy(item));
                        }
                        return copies;
                    }
                }
                // Fallback titles when the request fails
                return CollectionsKt.listOf(new TmdbMediaItem[]{
                        new TmdbMediaItem(93405L, null, "Squid Game", "Hundreds of cash-strapped players accept a strange invitation to compete in children's games.", "/dDlEmu3EZ0Pgg93K2SVNLCjCSvE.jpg", "/2meX1nMdScFOoV4370rqHWFDxZ4.jpg", 7.8d, "tv", 3266),
                        new TmdbMediaItem(96648L, null, "Crash Landing on You", "A paragliding mishap drops a South Korean heiress into North Korea - and into the life of an army officer.", "/w14gP8u7c8aW5oD0h8RzF7fR1oG.jpg", "/sN0t3e2hR5uD6c0q2p0W7mQ0Y1T.jpg", 8.6d, "tv", 3266),
                        new TmdbMediaItem(117376L, null, "Vincenzo", "During a visit to his motherland, a Korean-Italian mafia lawyer gives an unrivaled conglomerate a taste of its own medicine.", "/dvXJgEDQXqLcu02qhZbgkp8KkYk.jpg", "/d5iF8Zwhl5a7lC0u9U2gqL7yP2X.jpg", 8.9d, "tv", 3266)});
            }
            // No extra query. On failure it returns emptyList(), with no
            // fallback titles.
            case 4: {
                ResultKt.throwOnFailure(result);
                // An empty query suffix means only the path differs from the discover branches.
                TmdbResponse fetch = TmdbClient.fetch("/movie/popular", "");
                if (fetch != null) {
                    List items = fetch.results;
                    if (items != null) {
                        results = items;
                    }
                }
                return results;
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                // Uses with_genres=878 and is otherwise identical to variant 0.
                TmdbResponse fetch = TmdbClient.fetch("/discover/movie", "&with_genres=878&sort_by=popularity.desc");
                if (fetch != null) {
                    List items = fetch.results;
                    if (items != null) {
                        results = items;
                    }
                }
                return results;
            }
            case 6: {
                ResultKt.throwOnFailure(result);
                // Unlike the other fetched-list branches, it returns items directly instead of
                // going through results, and a failure falls to four fixed movie titles.
                TmdbResponse fetch = TmdbClient.fetch("/trending/movie/week", "");
                if (fetch != null) {
                    List items = fetch.results;
                    if (items != null) {
                        return items;
                    }
                }
                // Fallback titles when the request fails
                return CollectionsKt.listOf(new TmdbMediaItem[]{
                        new TmdbMediaItem(550L, "Fight Club", null, "An insomniac office worker and a devil-may-care soap maker form an underground fight club.", "/pB8BM7pdSp6B6Ih7QZ4DrQ3PmJK.jpg", "/hZkgoQYus5vegHoetLkCJzb17zJ.jpg", 8.4d, "movie", 3268),
                        new TmdbMediaItem(27205L, "Inception", null, "Cobb steals information from targets by entering their dreams.", "/edv5CZvWj09upOsy2Y6IwDhK8bt.jpg", "/8ZTVqvKDQ8emSGUEMjsS4yHAwrp.jpg", 8.3d, "movie", 3268),
                        new TmdbMediaItem(157336L, "Interstellar", null, "A team of explorers travel through a wormhole in space in an attempt to ensure humanity's survival.", "/gEU2QniE6E77NI6lCU6MxlNBvIx.jpg", "/xJHokMbljvjADYdit5fK5VQsXEG.jpg", 8.4d, "movie", 3268),
                        new TmdbMediaItem(299536L, "Avengers: Infinity War", null, "As the Avengers and their allies have continued to protect the world, a new danger has emerged from the cosmic shadows: Thanos.", "/7WsyChQLEftFiDOVTGkv3hFpyyt.jpg", "/mDfJG3LC3Dqb67AZ52x3Z0jU0uB.jpg", 8.3d, "movie", 3268)});
            }
            // Trending TV copies each result like variant 1, but a failed fetch yields emptyList()
            // instead of fixed titles.
            default: {
                ResultKt.throwOnFailure(result);
                // Reached for variant 7 and for any variant outside 0 to 6 given straight to the
                // constructor.
                TmdbResponse fetch = TmdbClient.fetch("/trending/tv/week", "");
                if (fetch != null) {
                    List<TmdbMediaItem> items = fetch.results;
                    if (items != null) {
                        ArrayList<TmdbMediaItem> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                        // results points at the copy list before it is filled, so the loop's
                        // additions show up in what is returned; if items is null, results stays
                        // emptyList().
                        results = copies;
                        for (TmdbMediaItem item : items) {
                            copies.add(TmdbMediaItem.copy(item));
                        }
                    }
                }
                return results;
            }
        }
    }
}
