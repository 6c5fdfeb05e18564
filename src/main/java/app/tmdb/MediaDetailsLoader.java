package app.tmdb;

import com.google.android.gms.internal.cast.z9;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import continuations.ResumeHandle;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import http.HttpResponse;
import intrinsics.SuspendState;
import json.JsonFormat;
import net.ResponseContent;
import overlay.ModalOverlay;
import requests.RequestBuilder;
import units.UnitValue;
import util.CollectionUtils;

/**
 * Loads details for one movie or TV id, trying the keys in TmdbClient.apiKeys in order. It returns
 * the first decoded TmdbDetails, or null if every key fails or the list is empty.
 */
public final class MediaDetailsLoader extends SuspendBlock implements TwoArgFunction {
    public final boolean isTv;
    public final long mediaId;

    public MediaDetailsLoader(long mediaId, boolean isTv, ResumeHandle completion) {
        super(2, completion);
        this.isTv = isTv;
        this.mediaId = mediaId;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle completion) {
        boolean tv = this.isTv;
        return new MediaDetailsLoader(this.mediaId, tv, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MediaDetailsLoader) create((CoroutineScope) scope, (ResumeHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ModalOverlay.throwOnFailure(result);
        String mediaType = this.isTv ? "tv" : "movie";
        // Try each API key until one yields a successful response
        for (String apiKey : (List<String>) TmdbClient.apiKeys) {
            String url = androidx.compose.foundation.text.selection.j.q(new StringBuilder("https://api.themoviedb.org/3/")
                    .append(mediaType).append("/").append(this.mediaId), "?api_key=", apiKey);
            try {
                RequestBuilder builder = new RequestBuilder(8);
                builder.url(url);
                z9 request = builder.build();
                HttpResponse response = TmdbClient.httpClient.newCall(request).execute();
                // A non-success status or a missing body leaves this block, so the response is
                // closed and the next key is tried.
                decode: {
                    Object details;
                    try {
                        if (!response.isSuccessful()) {
                            break decode;
                        }
                        ResponseContent body = response.body;
                        if (body == null) {
                            break decode;
                        }
                        String text = body.text();
                        JsonFormat json = TmdbClient.json;
                        details = json.decodeFromString(text, TmdbDetails.Companion.serializer());
                    } catch (Throwable e) {
                        CollectionUtils.closeFinally(response, e);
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
