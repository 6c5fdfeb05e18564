/*
 * Fetches one movie or TV details record from TMDB with a blocking OkHttp call inside a coroutine
 * body, trying each key of TmdbClient.apiKeys in order. The first successful response that has a
 * body is decoded with TmdbClient.json into TmdbDetails and returned. If every key fails, or there
 * are no keys, the result is null.
 */
package app.tmdb;

import okhttp3.Request;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class MediaDetailsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isTv;
    public final long mediaId;

    public MediaDetailsLoader(long mediaId, boolean isTv, Continuation completion) {
        super(2, completion);
        this.isTv = isTv;
        this.mediaId = mediaId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MediaDetailsLoader(this.mediaId, this.isTv, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MediaDetailsLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // isTv picks the path segment; for example, mediaId 550 with isTv false gives
        // base/movie/550?api_key=<key>.
        String mediaType = this.isTv ? "tv" : "movie";
        // Try each API key until one yields a successful response
        for (String apiKey : TmdbClient.apiKeys) {
            String url = new StringBuilder(TmdbClient.getBaseUrl()).append("/")
                    .append(mediaType).append("/").append(this.mediaId).append("?api_key=").append(apiKey).toString();
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                Response response = TmdbClient.httpClient.newCall(request).execute();
                decode: {
                    Object details;
                    try {
                        // A status outside 200 to 299 or a missing body skips decoding; the
                        // response is closed below and the next key is tried.
                        if (!response.isSuccessful()) {
                            break decode;
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            break decode;
                        }
                        String text = body.string();
                        details = TmdbClient.json.decodeFromString(TmdbDetails.Companion.serializer(), text);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(response, e);
                        throw e;
                    }
                    response.close();
                    return details;
                }
                response.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
