/*
 * Holds the state and helpers shared by every reward-video network adapter. Subclasses supply
 * readiness, showing, release and loading. The base keeps the network config, the app's reward
 * listener, the auction listener, placement, resource type, and the request id and load time that
 * subclasses stamp on each successful load. isValid combines that time with the cache window and
 * readiness, and launchAdCheck sends a loaded ad to an online check whose result goes to the
 * auction listener.
 */
package com.beldedor.ads.adapter.video.reward;

import android.content.Context;
import android.text.TextUtils;

import com.beldedor.ads.BeldedorAdsSdk;
import com.beldedor.ads.adapter.BaseAdAdapter;
import com.beldedor.ads.adapter.CallAuctionListener;
import com.beldedor.ads.adapter.model.AdNetwork;
import com.beldedor.ads.adapter.model.AffInfo;
import com.beldedor.ads.adapter.video.RewardVideoAdCheckListener;
import com.beldedor.ads.adapter.video.RewardVideoListener;
import com.beldedor.ads.manager.config.OnlineConfig;
import com.beldedor.ads.manager.settings.AdSwitch;
import com.beldedor.ads.tool.DeviceInfoHelper;
import com.beldedor.ads.tool.Helper;
import com.beldedor.ads.tool.Logger;
import com.beldedor.ads.tool.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class RewardVideoAdapter implements BaseAdAdapter {
    protected AffInfo affInfo;//存放网络信息
    protected RewardVideoListener rewardListener;//视频播放监听
    protected CallAuctionListener auctionListener;
    protected String requestId;//请求id
    protected long lastLoadTime;//最后加载成功时间
    protected int resType;//广告资源类型
    protected String placement;//广告位

    public void setRewardListener(RewardVideoListener rewardListener){
        this.rewardListener = rewardListener;
    }

    /**
     * 判断广告是否已加载完成可以展示
     */
    public abstract boolean isReady();

    /**
     * 展示广告
     */
    public abstract void show();

    /**
     * 释放资源
     */
    public abstract void destroy();

    /**
     * 获取广告的资源类型
     */
    public int getResType(){
        return resType;
    }

    /**
     * 生成请求id，唯一标识本次请求
     * */
    public void generateRequestId() {
        // The id is the MD5 of a random UUID string, so each load gets an unrelated id that
        // overwrites the previous one.
        this.requestId = StringUtils.getMd5Value(UUID.randomUUID().toString());
    }

    /**
     * 获取AffInfo
     * */
    public AffInfo getAffInfo() {
        return this.affInfo;
    }

    /**
     * 获取请求ID
     * */
    public String getRequestId() {
        return this.requestId;
    }

    /**
     * 加载成功后未超过缓存时间且广告可展示时有效
     */
    public boolean isValid() {
        // Example: loaded at 10,000 ms with cacheTime 5,000, the ad stays valid until 14,999 ms,
        // and only while isReady holds. A lastLoadTime of 0 means never loaded. affInfo must be
        // set, since its cacheTime and name are read.
        boolean flag = lastLoadTime != 0 && System.currentTimeMillis() - lastLoadTime < affInfo.cacheTime && isReady();
        Logger.debug("RewardVideoAdapter: " + affInfo.name + " isValid: " + flag);
        return flag;
    }

    /**
     * The default does nothing; an adapter with a loading flag overrides it to clear that flag.
     */
    public void resetLoading(){

    }

    public void setAffInfo(AffInfo aff){
        this.affInfo = aff;
    }

    public void setAuctionListener(CallAuctionListener auctionListener){
        this.auctionListener = auctionListener;
    }

    public void setPlacement(String place){
        this.placement = place;
    }

    @Override
    public void setResType(int resType) {
        this.resType = resType;
    }

    /**
     * 启动广告检查
     */
    protected void launchAdCheck(final Object adObject) {
        // Runs off the caller's thread and swallows every throwable in the body, so a failing
        // check does not reach the load path.
        Helper.runOnWorkThread(new Runnable() {
            public void run() {
                try {
                    Logger.info("RewardVideo " + getType() + " launchAdCheckEvent is called ");
                    OnlineConfig config = OnlineConfig.getInstance();
                    Context context = BeldedorAdsSdk.getContext();
                    // Skipped silently when there is no context or config, when checks are off in
                    // config, or when the global ad switch is off.
                    if(context == null || config == null || !config.adCheckEnabled || !AdSwitch.isEnabled()) return;

                    String nm = config.getAdCheckName(getType());
                    Logger.info("RewardVideo " + getType() + " launchAdCheckEvent nm is " + nm + " request_id is " + getRequestId());
                    // If the user id is still empty, waits half a second once so it can be filled
                    // before fn is built; it is read again below.
                    if (TextUtils.isEmpty(DeviceInfoHelper.getUserId(context))) {
                        Thread.sleep(500);
                    }
                    // When no check name is configured for this network type, nothing is sent.
                    if (!TextUtils.isEmpty(nm)) {
                        Map<String, Object> map = new HashMap<>(4);
                        map.put("at", 4);
                        map.put("aoo", adObject);
                        // fn joins user id, request id and product id with underscores.
                        map.put("fn", DeviceInfoHelper.getUserId(context) + "_" + getRequestId() + "_" + DeviceInfoHelper.getProductId(context));
                        map.put("nm", nm);
                        // Only the type matching AdNetwork.VUNGLE adds its placementId under vp.
                        if (getType().equals(AdNetwork.VUNGLE.getTypeName())) {
                            map.put("vp", affInfo.placementId);
                        }
                        config.requestAdCheck(map, new RewardVideoAdCheckListener() {
                            public void onFailed(String requestId) {
                                if(!TextUtils.isEmpty(requestId)) {
                                    // Takes the text between the first and last underscore; for
                                    // example, "u1_abc_p9" yields "abc", which is passed to the
                                    // auction listener.
                                    String value = requestId.substring(requestId.indexOf("_") + 1, requestId.lastIndexOf("_"));
                                    if (auctionListener != null) {
                                        auctionListener.onFail(value);
                                    }
                                }
                            }

                            public void onSuccess(String requestId) {
                                if(!TextUtils.isEmpty(requestId)) {
                                    String value = requestId.substring(requestId.indexOf("_") + 1, requestId.lastIndexOf("_"));
                                    if (auctionListener != null) {
                                        auctionListener.onSuccess(value);
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable e) {}
            }
        });
    }
}
