package app.tmdb;

import com.google.android.gms.internal.cast.z9;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import collections.EmptyItems;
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
 * Loads the episodes of one season, trying the keys in TmdbClient.apiKeys in order. It returns
 * EmptyItems if every key fails or the list is empty.
 */
public final class SeasonLoader extends SuspendBlock implements TwoArgFunction {
    public final long showId;

    public final int seasonNumber;

    public SeasonLoader(long showId, int seasonNumber, ResumeHandle completion) {
        super(2, completion);
        this.showId = showId;
        this.seasonNumber = seasonNumber;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle completion) {
        return new SeasonLoader(this.showId, this.seasonNumber, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SeasonLoader) create((CoroutineScope) scope, (ResumeHandle) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ModalOverlay.throwOnFailure(result);
        // Try each API key until one yields a successful response
        for (String apiKey : (List<String>) TmdbClient.apiKeys) {
            String url = androidx.compose.foundation.text.selection.j.q(new StringBuilder("https://api.themoviedb.org/3/tv/")
                    .append(this.showId).append("/season/").append(this.seasonNumber), "?api_key=", apiKey);
            try {
                RequestBuilder builder = new RequestBuilder(8);
                builder.url(url);
                z9 request = builder.build();
                HttpResponse response = TmdbClient.httpClient.newCall(request).execute();
                decode: {
                    List episodes;
                    try {
                        // A non-success status or a missing body leaves this block, so the
                        // response is closed and the next key is tried.
                        if (!response.isSuccessful()) {
                            break decode;
                        }
                        ResponseContent body = response.body;
                        if (body == null) {
                            break decode;
                        }
                        String text = body.text();
                        JsonFormat json = TmdbClient.json;
                        episodes = ((TmdbSeasonDetails) json.decodeFromString(text, TmdbSeasonDetails.Companion.serializer())).episodes;
                    } catch (Throwable e) {
                        CollectionUtils.closeFinally(response, e);
                        throw e;
                    }
                    response.close();
                    // Only the episodes field of the decoded season is returned, after the
                    // response is closed.
                    return episodes;
                }
                response.close();
            } catch (Exception e) {
            }
        }
        return EmptyItems.INSTANCE;
    }
}
