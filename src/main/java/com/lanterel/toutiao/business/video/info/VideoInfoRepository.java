package com.lanterel.toutiao.business.video.info;

import com.lanterel.common.base.BaseSubscriber2;
import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.business.video.data.source.VideoInfoStore;
import com.lanterel.toutiao.business.video.domain.repository.VideoInfoContract;
import com.lanterel.toutiao.common.domain.interactor.base.ContextHolder;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.TitleInfo;

import java.util.List;

/**
 * Reads and writes the cached video list of one channel under the "videoinfo" prefix. The cache
 * key is the channel type taken from TitleInfo.
 */
public class VideoInfoRepository implements VideoInfoContract {

    private VideoInfoStore videoStore = new VideoInfoStore();
    /**
     * Holds the entity from the latest read. It is overwritten on every read and is null when
     * nothing usable was cached.
     */
    InformationEntity videoInfo;

    @Override
    public void getVideoInfo(TitleInfo tif, BaseSubscriber2<InformationEntity> callback) {
        g.c_2.a(tif)
                .a(g.g.a_2.c())
                .c(g.g.a_2.c())
                .b(new g.c.e_2<TitleInfo, InformationEntity>() {
                    @Override
                    public InformationEntity call(TitleInfo tif) {
                        // 读取频道类型
                        String type = tif.getType();
                        // readVideoInfo returns null when nothing is cached or the cached object
                        // has another type, so the callback may receive null.
                        videoInfo = videoStore.readVideoInfo(ContextHolder.context, "videoinfo",
                                type);
                        return videoInfo;
                    }
                })
                .b(g.a.b.a_2.a())
                .b(callback);
    }

    @Override
    public void saveVideoInfo(final List<NewsEntity> info, final TitleInfo tif,
                              final String endkey, final String newkey) {
        // A null or empty list is never written, so the channel's earlier cached list stays in
        // place.
        if (info != null && info.size() != 0) {
            // The entity is built locally, so saving never changes the videoInfo field.
            final InformationEntity videoInfo = new InformationEntity();
            videoInfo.setData(info);
            videoInfo.setEndkey(endkey);
            videoInfo.setNewkey(newkey);

            // 缓存数据（写操作）
            g.c_2.a(videoInfo)
                    .a(g.g.a_2.b())
                    .c(g.g.a_2.b())
                    .b(new BaseSubscriber2<InformationEntity>() {
                        @Override
                        public void onNext(InformationEntity informationEntity) {
                            // 读取频道类型
                            String type = tif.getType();
                            videoStore.writeVideoInfo(ContextHolder.context, "videoinfo",
                                    type, informationEntity);
                        }
                    });
        }
    }
}
