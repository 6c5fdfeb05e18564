/*
 * A two-argument coroutine body that builds a fixed list of five streaming sources for one title.
 * Each source's URL is derived from the TMDB id and, for TV, the season and episode. The body
 * makes no network calls and has no suspension point, so it returns the list on its first run.
 */
package app.stream.servers;

import app.tmdb.StreamSource;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ServerListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long tmdbId;
    public final int season;
    public final int episode;
    public final String title;
    public final boolean isTv;

    /**
     * The arity passed to super is 2, matching Function2. The captured fields are the only state
     * carried into each new instance.
     */
    public ServerListCoroutine(boolean isTv, long tmdbId, int season, int episode, String title, Continuation continuation) {
        super(2, continuation);
        this.isTv = isTv;
        this.tmdbId = tmdbId;
        this.season = season;
        this.episode = episode;
        this.title = title;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance with the same captured values and the given continuation, so each
        // invocation runs on its own copy.
        return new ServerListCoroutine(this.isTv, this.tmdbId, this.season, this.episode, this.title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only passed through to create and does not affect the list.
        // invokeSuspend starts with Unit as the resume value.
        return ((ServerListCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the value resumed with is a failed Result, its exception is rethrown before any work
        // is done.
        ResultKt.throwOnFailure(obj);
        ArrayList<StreamSource> sources = new ArrayList<>();
        // TV URLs carry id, season and episode as path segments, for example tv/1399/1/2. Movie
        // URLs carry only the id, for example movie/550.
        String server1Url = this.isTv
                ? new StringBuilder("https://vidlink.pro/tv/").append(this.tmdbId).append("/").append(this.season).append("/").append(this.episode).toString()
                : "https://vidlink.pro/movie/" + this.tmdbId;
        String server2Url = this.isTv
                ? new StringBuilder("https://player.autoembed.cc/embed/tv/").append(this.tmdbId).append("/").append(this.season).append("/").append(this.episode).toString()
                : "https://player.autoembed.cc/embed/movie/" + this.tmdbId;
        String server3Url = this.isTv
                ? new StringBuilder("https://vidsrc.to/embed/tv/").append(this.tmdbId).append("/").append(this.season).append("/").append(this.episode).toString()
                : "https://vidsrc.to/embed/movie/" + this.tmdbId;
        // This server takes the id as a query parameter plus a tmdb=1 flag. For TV it appends s
        // and e parameters instead of path segments.
        String server4Url = this.isTv
                ? new StringBuilder("https://multiembed.mov/?video_id=").append(this.tmdbId).append("&tmdb=1&s=").append(this.season).append("&e=").append(this.episode).toString()
                : "https://multiembed.mov/?video_id=" + this.tmdbId + "&tmdb=1";
        String server5Url = this.isTv
                ? new StringBuilder("https://www.2embed.cc/embedtv/").append(this.tmdbId).append("&s=").append(this.season).append("&e=").append(this.episode).toString()
                : "https://www.2embed.cc/embed/" + this.tmdbId;
        // Order fixes the server numbering: each label is the title followed by " • Server N" for
        // N from 1 to 5. The third constructor argument is a fixed description per server.
        sources.add(new StreamSource(this.title + " • Server 1", server1Url, "VidLink VIP"));
        sources.add(new StreamSource(this.title + " • Server 2", server2Url, "AutoEmbed Cloud"));
        sources.add(new StreamSource(this.title + " • Server 3", server3Url, "VidSrc CDN"));
        sources.add(new StreamSource(this.title + " • Server 4", server4Url, "MultiEmbed Mirror"));
        sources.add(new StreamSource(this.title + " • Server 5", server5Url, "2Embed Backup"));
        return sources;
    }
}
