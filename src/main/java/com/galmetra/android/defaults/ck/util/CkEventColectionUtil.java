/*
 * Reports user events to a collection service. Each public push method gets a record from
 * setBaseInfo, which fills in the app id, corp code, app version, OS version, terminal type and
 * device info. The method then sets an event id plus up to two params or a channel, and passes the
 * record to collectEvent. collectEvent sends it through the CkService from ServiceManager and
 * returns without waiting. The class has no fields, so an instance keeps no state between calls.
 */
package com.galmetra.android.defaults.ck.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.ck.api.CkService;
import com.galmetra.android.defaults.ck.domain.EventCollection;
import com.galmetra.android.mc.util.AppInfoUtil;

import rx.Observable;
import rx.Observer;

/**
 * 事件数据上报.
 */

public class CkEventColectionUtil {

  /**
   * Each event is sent as its own request and nothing is queued or retried here. The server's
   * string reply and any error are dropped, so callers get no sign of success or failure.
   */
  private void collectEvent(EventCollection eventCollection) {
    CkService ckService = ServiceManager.getService(CkService.class);
    Observable<String> observable = ckService.ck(eventCollection);

    observable.compose(RxJavaUtil.applySchedulers())
        .subscribe(new Observer<String>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(String s) {

          }
        });
  }

  /**
   * MainApplication and DeviceInfoUtil are read each time this is called. An event sent after the
   * corp code changes therefore carries the new value.
   */
  private EventCollection setBaseInfo(){
    EventCollection eventCollection = new EventCollection();
    eventCollection.setAppId("your_app_id");
    eventCollection.setCorpCode(MainApplication.getCorpCode());
    eventCollection.setVersion(AppInfoUtil.getVersionName(MainApplication.getInstance()));
    eventCollection.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
    eventCollection.setTerminal(DeviceInfoUtil.getClientType(MainApplication.getInstance()));
    eventCollection.setDeviceInfo(DeviceInfoUtil.getDeviceInfo());
    return eventCollection;
  }
  
  /**
   * Push, banner and start entry events carry only the content, in param1.
   */
  public void pushEntrancePushData(String content) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("entrance_push");
    eventCollection.setParam1(content);
    collectEvent(eventCollection);
  }
  
  public void pushEntranceBannerData(String content) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("entrance_banner");
    eventCollection.setParam1(content);
    collectEvent(eventCollection);
  }
  
  public void pushEntranceStartData(String content) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("entrance_start");
    eventCollection.setParam1(content);
    collectEvent(eventCollection);
  }
  
  /**
   * Scan and shake events put the source in param1 and the content in param2. Push, banner and
   * start events instead put the content in param1.
   */
  public void pushEntranceScanData(String from, String content) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("entrance_scan");
    eventCollection.setParam1(from);
    eventCollection.setParam2(content);
    collectEvent(eventCollection);
  }
  
  public void pushEntranceShakeData(String from, String content) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("entrance_shake");
    eventCollection.setParam1(from);
    eventCollection.setParam2(content);
    collectEvent(eventCollection);
  }
  
  /**
   * Both AR methods use the event id "AR" and put the source in channel. Entry events differ from
   * result events only in that result events also set param1 (target id) and param2 (result type).
   */
  public void pushEntranceSeeData(String from) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("AR");
    eventCollection.setChannel(from);
    collectEvent(eventCollection);
  }
  
  public void pushSeeResultData(String targetId, String resultType, String from) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("AR");
    eventCollection.setParam1(targetId);
    eventCollection.setParam2(resultType);
    eventCollection.setChannel(from);
    collectEvent(eventCollection);
  }
  
  /**
   * Module entry events carry the module code in param1 and its name in param2.
   */
  public void pushModuleEnterData(String code, String name) {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("module_enter");
    eventCollection.setParam1(code);
    eventCollection.setParam2(name);
    collectEvent(eventCollection);
  }
  
  /**
   * Only the base fields and the "my_cards" event id are sent, with no params.
   */
  public void pushMyCardsEnterData() {
    EventCollection eventCollection = setBaseInfo();
    eventCollection.setEventId("my_cards");
    collectEvent(eventCollection);
  }
  
}
