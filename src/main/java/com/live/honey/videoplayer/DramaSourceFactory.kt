/*
 * Turns live room drama protos, room drama beans, or paged episode play data into VideoData
 * entries for the player. Each entry holds a list of VideoInfoData sources: the current episode
 * comes first, and some paths add a second source for the following episode. Every subtitle list
 * goes through buildSubtitles, which joins a host, a language code and a per-episode subtitle key
 * into one URL per language. buildCookieHeader turns the signCookie map stored on VideoData into a
 * single cookie string. The companion keeps no state, so its functions can be called in any order.
 */
package com.live.honey.videoplayer

import video.SubTitleInfo
import video.VideoData
import video.VideoInfoData
import com.live.honey.bean.drama.DramaEpisodeData
import com.live.honey.bean.drama.DramaInfoData
import com.live.honey.bean.drama.DramaPlayData
import com.live.honey.bean.drama.DramaSubtitleLanguageData
import com.live.honey.live.bean.RoomDramaData
import com.live.honey.live.proto.Live

/**
 * 负责将房间剧集数据或分页剧集列表转换为播放器可用的播放源列表。
 * 解决：封面、番剧名、收藏状态、进度文案、字幕拼装、主批次 + next 源。
 */
class DramaSourceFactory {

    companion object {

        /**
         * Builds one VideoData from a room proto. Poster, total episode count and name come from
         * dramaInfo, and everything else comes from the proto. The sources list holds the current
         * URL and, when nextUrl is non-empty, a second entry for it.
         */
        fun fromRoomDrama(
            roomDrama: Live.RoomDrama?,
            dramaInfo: DramaInfoData?,
            favorite: Boolean,
        ): VideoData {
            val dramaId = roomDrama?.drama?.info?.dramaId
            val poster = dramaInfo?.poster
            val episodeNo = roomDrama?.drama?.currentEpisode ?: 0
            // With current episode 3, a total of 12 and the name "X", the title is "3/12 X".
            // Missing values fall back to 0 and an empty name, so the title becomes "0/0 " with a
            // trailing space.
            val showText = "${roomDrama?.drama?.currentEpisode ?: 0}/${dramaInfo?.episode ?: 0} ${dramaInfo?.dramaName ?: ""}"
            val url = roomDrama?.drama?.url
            val subtitleHost = roomDrama?.drama?.subtitleHost
            // The proto subtitle entries are mapped into DramaSubtitleLanguageData so that
            // buildSubtitles can be shared with the bean paths. This is null when roomDrama or its
            // drama is absent.
            val subtitles = roomDrama?.drama?.subtitleListList
                ?.map { DramaSubtitleLanguageData(it.lang, it.langCode) }
                ?.toCollection(ArrayList())
            val sources = arrayListOf<VideoInfoData>().apply {
                add(
                    VideoInfoData().apply {
                        videoUrl = roomDrama?.drama?.url
                        // 只有存在剧集信息时才设置字幕，否则保留默认值
                        roomDrama?.drama?.let { drama ->
                            subTitles = buildSubtitles(subtitleHost, subtitles, drama.subtitle)
                        }
                    }
                )
                // This next-episode source carries only a URL and no subtitles.
                val nextUrl = roomDrama?.drama?.nextUrl
                if (!nextUrl.isNullOrEmpty()) {
                    add(VideoInfoData().apply { videoUrl = nextUrl })
                }
            }
            return VideoData(
                dramaId = dramaId,
                poster = poster,
                episode = episodeNo,
                isFavorite = favorite,
                title = showText,
                videoUrl = url,
                videoInfoDates = sources,
                signCookie = roomDrama?.drama?.signCookieMap,
            )
        }

        /**
         * Works like fromRoomDrama, but poster, totals and name all come from the bean. No next
         * source is added, so the list always has exactly one element.
         */
        fun fromRoomDramaData(drama: RoomDramaData?, favorite: Boolean): VideoData {
            val dramaId = drama?.info?.dramaId
            val poster = drama?.info?.poster
            val episodeNo = drama?.currentEpisode ?: 0
            val showText = "${drama?.currentEpisode ?: 0}/${drama?.info?.episode ?: 0} ${drama?.info?.dramaName ?: ""}"
            val url = drama?.url
            val sources = arrayListOf<VideoInfoData>().apply {
                add(
                    VideoInfoData().apply {
                        videoUrl = drama?.url
                        drama?.let { subTitles = buildSubtitles(it.subtitleHost, it.subtitleList, it.subtitle) }
                    }
                )
            }
            return VideoData(
                dramaId = dramaId,
                poster = poster,
                episode = episodeNo,
                isFavorite = favorite,
                title = showText,
                videoUrl = url,
                videoInfoDates = sources,
                signCookie = drama?.signCookie,
            )
        }

        /**
         * Maps each episode in list order to VideoData, pairing it with the episode that follows
         * it. The last episode gets a single source because getOrNull returns null past the end.
         * When playData or its episodes are null, the result is an empty list.
         */
        fun buildEpisodes(playData: DramaPlayData?): List<VideoData> {
            val list = playData?.episodes ?: return emptyList()
            return list.mapIndexed { index, data ->
                VideoData(
                    dramaId = playData.dramaInfo?.dramaId,
                    poster = playData.dramaInfo?.poster,
                    episode = data.episode,
                    isFavorite = playData.dramaInfo?.favorite ?: false,
                    title = "${data.episode}/${playData.dramaInfo?.episode} ${playData.dramaInfo?.dramaName}",
                    videoUrl = playData.m3u8Host + data.url,
                    videoInfoDates = buildSourcesWithNext(playData, data, list.getOrNull(index + 1)),
                    lock = data.isLock,
                    signCookie = playData.signCookie,
                )
            }
        }

        /**
         * Produces the same entries as buildEpisodes, but each one holds only its own source and
         * has no following-episode source.
         */
        fun buildEpisodesWithoutNext(playData: DramaPlayData?): List<VideoData> {
            val list = playData?.episodes ?: return emptyList()
            return list.map { data ->
                VideoData(
                    dramaId = playData.dramaInfo?.dramaId,
                    poster = playData.dramaInfo?.poster,
                    episode = data.episode,
                    isFavorite = playData.dramaInfo?.favorite ?: false,
                    title = "${data.episode}/${playData.dramaInfo?.episode} ${playData.dramaInfo?.dramaName}",
                    videoUrl = playData.m3u8Host + data.url,
                    videoInfoDates = buildSources(playData, data),
                    lock = data.isLock,
                    signCookie = playData.signCookie,
                )
            }
        }

        /**
         * The next episode's source uses the same host and language list as the current one, but
         * with that episode's own URL and subtitle key.
         */
        private fun buildSourcesWithNext(
            playData: DramaPlayData,
            current: DramaEpisodeData,
            next: DramaEpisodeData?,
        ): List<VideoInfoData> {
            val sources = arrayListOf<VideoInfoData>()
            sources.add(
                VideoInfoData().apply {
                    videoUrl = playData.m3u8Host + current.url
                    subTitles = buildSubtitles(playData.subtitleHost, playData.subtitleList, current.subtitle)
                }
            )
            next?.let {
                sources.add(
                    VideoInfoData().apply {
                        videoUrl = playData.m3u8Host + it.url
                        subTitles = buildSubtitles(playData.subtitleHost, playData.subtitleList, it.subtitle)
                    }
                )
            }
            return sources
        }

        private fun buildSources(playData: DramaPlayData, data: DramaEpisodeData): List<VideoInfoData> {
            val sources = arrayListOf<VideoInfoData>()
            sources.add(
                VideoInfoData().apply {
                    videoUrl = playData.m3u8Host + data.url
                    subTitles = buildSubtitles(playData.subtitleHost, playData.subtitleList, data.subtitle)
                }
            )
            return sources
        }

        /**
         * Returns null when languages is null and an empty list when it is empty. Otherwise it
         * builds one SubTitleInfo per language, for example host "h/", code "en" and key "e1.vtt"
         * give "h/en/e1.vtt".
         */
        private fun buildSubtitles(
            baseHost: String?,
            languages: List<DramaSubtitleLanguageData>?,
            subtitleKey: String?,
        ): List<SubTitleInfo>? {
            if (languages == null) return null
            val list = ArrayList<SubTitleInfo>()
            languages.forEach {
                list.add(
                    SubTitleInfo(
                        url = "${baseHost}${it.langCode}/$subtitleKey",
                        language = it.langCode,
                        lang = it.lang,
                    )
                )
            }
            return list
        }

        // 拼接为 "key=value; key=value" 形式的 Cookie 字符串
        fun buildCookieHeader(signCookie: Map<String, String>?): String {
            var cookieStr = ""
            signCookie?.toList()?.forEachIndexed { index, pair ->
                val key = pair.first
                val value = pair.second
                cookieStr += "$key=$value"
                // The separator is skipped only after the last index, counted against the map
                // size, so {a=1, b=2} gives "a=1; b=2". Pair order follows the map's iteration
                // order, and a null or empty map returns an empty string.
                if (index != signCookie.size - 1) {
                    cookieStr += "; "
                }
            }
            return cookieStr
        }
    }
}
