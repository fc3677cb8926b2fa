/*
 * Calls each push method of the event collection utility once after a login and checks that all
 * nine events reach the server with the shared device fields and the right event fields. Each
 * event is flattened to ten "|"-separated fields; the common prefix is checked and then cut off,
 * and the rest are sorted and compared.
 */
package com.galmetra.android.defaults;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Events. */
public class EventsTest extends AppTestBase {

    @Test
    public void eachPushMethodReachesTheServer() throws Exception {
        loginAs("lisi", "abc123");
        CkEventColectionUtil ck = new CkEventColectionUtil();
        ck.pushEntrancePushData("msg-1");
        ck.pushEntranceBannerData("p2");
        ck.pushEntranceStartData("p9");
        ck.pushEntranceScanData("scan", "code-7");
        ck.pushEntranceShakeData("shake", "gift");
        ck.pushEntranceSeeData("ar-page");
        ck.pushSeeResultData("t-3", "FOUND", "ar-home");
        ck.pushModuleEnterData("km_user", "知识库");
        ck.pushMyCardsEnterData();
        // Waiting for exactly nine means no push was lost and none sent twice.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.events().size() == 9;
            }
        });
        // Fields common to every event: app id, corp code, version, OS release, terminal and
        // device model, each followed by "|".
        String base = "your_app_id|cool|1.0.0|" + Build.VERSION.RELEASE + "|ANDROIDPHONE|" + Build.MODEL + "|";
        List<String> got = new ArrayList<>();
        for (JsonObject e : server.events()) {
            String line = "";
            // A field an event lacks becomes an empty slot, so every line has the same ten slots.
            for (String f : "appId corpCode version osVersion terminal deviceInfo eventId param1 param2 channel".split(" ")) {
                line += (e.has(f) ? e.get(f).getAsString() : "") + "|";
            }
            assertTrue(line, line.startsWith(base));
            // What remains is eventId|param1|param2|channel|.
            got.add(line.substring(base.length()));
        }
        // Sorting makes the comparison independent of the order in which the events arrived.
        Collections.sort(got);
        // pushSeeResultData("t-3", "FOUND", "ar-home") yields "AR|t-3|FOUND|ar-home|", and
        // pushEntranceSeeData("ar-page") puts ar-page in the channel slot; "AR|t" sorts before
        // "AR||" because 't' is below '|', and uppercase "AR" before all lowercase ids.
        assertEquals(asList("AR|t-3|FOUND|ar-home|", "AR|||ar-page|", "entrance_banner|p2|||", "entrance_push|msg-1|||",
                "entrance_scan|scan|code-7||", "entrance_shake|shake|gift||", "entrance_start|p9|||",
                "module_enter|km_user|知识库||", "my_cards||||"), got);
    }
}
