/*
 * Caches the video feed per channel. getVideoInfo reads a stored InformationEntity on an io
 * thread, keyed by the channel's type under the "videoinfo" prefix, and delivers it, or null, on
 * the main thread. saveVideoInfo wraps a non-empty news list together with its endkey and newkey
 * and writes it under the same prefix and key on a computation thread. Both methods go through
 * VideoInfoStore, so what a save writes for a type is what a later get for that type reads.
 */
package com.lanterel.toutiao.business.video.info;

import com.lanterel.common.base.SimpleSubscriber;
import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.business.video.data.source.VideoInfoStore;
import com.lanterel.toutiao.business.video.domain.repository.VideoInfoContract;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.TitleInfo;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoInfoRepository implements VideoInfoContract {

    private VideoInfoStore videoStore = new VideoInfoStore();
    /**
     * Holds the entity most recently read by getVideoInfo; it is assigned from the io thread
     * inside map.
     */
    InformationEntity videoInfo;

    @Override
    public void getVideoInfo(TitleInfo tif, SimpleSubscriber<InformationEntity> callback) {
        Observable.just(tif)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<TitleInfo, InformationEntity>() {
                    @Override
                    public InformationEntity call(TitleInfo tif) {
                        // 读取频道类型
                        String type = tif.getType();
                        // A cache miss returns null, and that null is passed on to the callback as
                        // the emitted value.
                        videoInfo = videoStore.readVideoInfo(AppUtils.getContext(), "videoinfo",
                                type);
                        return videoInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void saveVideoInfo(final List<NewsEntity> info, final TitleInfo tif,
                              final String endkey, final String newkey) {
        // A null or empty list writes nothing, so any earlier cache for this channel stays in
        // place.
        if (info != null && info.size() != 0) {
            final InformationEntity videoInfo = new InformationEntity();
            videoInfo.setData(info);
            videoInfo.setEndkey(endkey);
            videoInfo.setNewkey(newkey);

            // 缓存数据（写操作）
            Observable.just(videoInfo)
                    .observeOn(Schedulers.computation())
                    .unsubscribeOn(Schedulers.computation())
                    .subscribe(new SimpleSubscriber<InformationEntity>() {
                        @Override
                        public void onNext(InformationEntity informationEntity) {
                            // 读取频道类型
                            String type = tif.getType();
                            videoStore.writeVideoInfo(AppUtils.getContext(), "videoinfo",
                                    type, informationEntity);
                        }
                    });
        }
    }
}
