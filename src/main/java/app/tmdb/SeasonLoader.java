/*
 * Fetches the episode list of one TV season from TMDB with a blocking OkHttp call inside a
 * coroutine body. For each key, the URL is built from showId and seasonNumber and the body is
 * decoded with TmdbClient.json as TmdbSeasonDetails. Its episodes are returned as soon as one key
 * succeeds.
 */
package app.tmdb;

import okhttp3.Request;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.io.CloseableKt;

/**
 * Loads the episodes of one season, trying the keys in TmdbClient.apiKeys in order. It returns
 * emptyList() if every key fails or the list is empty.
 */
public final class SeasonLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long showId;

    public final int seasonNumber;

    public SeasonLoader(long showId, int seasonNumber, Continuation completion) {
        super(2, completion);
        this.showId = showId;
        this.seasonNumber = seasonNumber;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SeasonLoader(this.showId, this.seasonNumber, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SeasonLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Try each API key until one yields a successful response
        for (String apiKey : TmdbClient.apiKeys) {
            // For showId 1399 and seasonNumber 2 this builds base/tv/1399/season/2?api_key=<key>;
            // the season number is not range-checked.
            String url = new StringBuilder(TmdbClient.getBaseUrl()).append("/tv/")
                    .append(this.showId).append("/season/").append(this.seasonNumber).append("?api_key=").append(apiKey).toString();
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                Response response = TmdbClient.httpClient.newCall(request).execute();
                decode: {
                    List episodes;
                    try {
                        // On a failed status or no body, the response is closed below and the loop
                        // falls through to the next key without decoding.
                        if (!response.isSuccessful()) {
                            break decode;
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            break decode;
                        }
                        String text = body.string();
                        // The decoded episodes are returned as they are, so an empty season gives
                        // an empty list from the first working key instead of trying the others.
                        episodes = TmdbClient.json.decodeFromString(TmdbSeasonDetails.Companion.serializer(), text).getEpisodes();
                    } catch (Throwable e) {
                        // Closes the response with e attached, then rethrows. An Exception is
                        // caught by the outer catch and the loop moves on, while other Throwables
                        // propagate.
                        CloseableKt.closeFinally(response, e);
                        throw e;
                    }
                    response.close();
                    return episodes;
                }
                response.close();
            } catch (Exception e) {
            }
        }
        return CollectionsKt.emptyList();
    }
}
