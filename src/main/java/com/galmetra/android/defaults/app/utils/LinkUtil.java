/*
 * Builds outbound URLs by adding query parameters. getFormatLink adds the app id, terminal, mobile
 * type, the caller's from value, the corp code, the session id and the app version name, and keeps
 * any fragment last. getLinkUrl inserts channel, channel id, device info and OS version right
 * after the "?", read from AppWebViewActivity's static fields and from DeviceInfoUtil.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.mc.util.AppInfoUtil;

/**
 * 第三方链接工具类.
 */

public class LinkUtil {

  /**
   * 为链接追加应用参数，供第三方进行跳转自身系统。链接含#时，参数加在#之前，#后方内容保留在末尾
   *
   * @param url url
   * @param from from
   * @return url
   */
  public static String getFormatLink(String url, String from) {
    // The url is split at its first "#": all after it, an empty fragment or further "#" included,
    // is the fragment.
    StringBuilder urlBuilder = new StringBuilder();
    if (url.contains("#")) {
      String[] arr = url.split("#", 2);
      if (arr.length == 2) {
        urlBuilder.append(arr[0]);
        // The part before the fragment decides between "?" and "&": it gets "&" if it already
        // holds a query. For example "p?a=1#top" becomes "p?a=1&app_id=…&cloud_version=…#top".
        if (arr[0] != null && !arr[0].contains("?")) {
          urlBuilder.append("?");
        } else {
          urlBuilder.append("&");
        }
        urlBuilder.append("app_id=").append("your_app_id").append("&");
        urlBuilder.append("terminal=app").append("&")
            .append("mobileType=android").append("&").append("from=")
            .append(from).append("&").append("corp_code=").append(MainApplication.getCorpCode())
            .append("&").append("eln_session_id=").append(MainApplication.getSessionId())
            .append("&").append("cloud_version=")
            .append(AppInfoUtil.getVersionName(MainApplication.getInstance()));
        urlBuilder.append("#").append(arr[1]);
      }

    } else {
      // Without a "#", the parameters go at the very end. Values are appended as they are and not
      // URL-encoded, so a from value holding "&" or "#" changes how the query parses.
      urlBuilder.append(url);
      if (url != null && !url.contains("?")) {
        urlBuilder.append("?");
      } else {
        urlBuilder.append("&");
      }
      urlBuilder.append("app_id=").append("your_app_id").append("&");
      urlBuilder.append("terminal=app").append("&")
          .append("mobileType=android").append("&").append("from=").append(from)
          .append("&").append("corp_code=").append(MainApplication.getCorpCode()).append("&")
          .append("eln_session_id=").append(MainApplication.getSessionId()).append("&")
          .append("cloud_version=").append(
              AppInfoUtil.getVersionName(MainApplication.getInstance()));
    }

    LogUtil.debug("custom.url------>", urlBuilder.toString());
    return urlBuilder.toString();
  }

  /**
   * 获取链接.
   *
   * @param url url
   * @return String
   */
  public static String getLinkUrl(String url) {
    // Only URLs that contain "?" are changed; any other URL is returned as it is. The new
    // parameters come first and the original query follows: "p?a=1" becomes
    // "p?channel=…&channel_id=…&device_info=…&os_version=…&a=1". A URL ending in "?" ends with a
    // trailing "&".
    int index = url.indexOf("?");
    if (-1 != index) {
      StringBuilder urlBuilder = new StringBuilder(url.substring(0, index + 1));
      urlBuilder.append("channel=" + AppWebViewActivity.channel);
      urlBuilder.append("&channel_id=" + AppWebViewActivity.channelId);
      urlBuilder.append("&device_info=" + DeviceInfoUtil.getDeviceInfo());
      urlBuilder.append("&os_version=" + DeviceInfoUtil.getPhoneOsVersion()).append(
          "&" + url.substring(index + 1, url.length()));
      url = urlBuilder.toString();
    }
    return url;
  }
}
