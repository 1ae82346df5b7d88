/*
 * Unit checks of the voice model and utility code that need no server. They cover JSON parsing of
 * items and of the square, the button state chosen for each download status, and how audition
 * files are named and matched to their URL. The button and file tests set AppContext to the
 * Robolectric application before they use VoiceButtonUtils or VoiceFileUtils.
 */
package com.baidu.navisdk.ui.navivoice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.ui.navivoice.utils.VoiceButtonUtils;
import com.baidu.navisdk.ui.navivoice.utils.VoiceFileUtils;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Parsing of the voice server's items and square, and how an item's state shows on its button. */
@RunWith(RobolectricTestRunner.class)
public class VoiceModelRulesTest {

    @Test
    public void itemParsingDefaultsAndAuditionPreference() {
        // child_voices arrives as a string that itself holds JSON; the audition URL must come out
        // as the "wav" entry, not the "OGG" one.
        VoiceItemDataBean bean = VoiceItemDataBean.fromJson(
                "{\"id\":\"2-1\",\"name\":\"a\",\"child_voices\":\"{\\\"wav\\\":\\\"w.wav\\\",\\\"OGG\\\":\\\"o.ogg\\\"}\"}");
        // With no produce status in the JSON, the bean reports 4.
        assertEquals(4, bean.getProduceStatus());
        assertEquals("w.wav", bean.getAuditionInfo().getUrl());
        assertTrue(bean.isValid());
        // An item that has only listen_url must take it as its audition play URL.
        assertEquals("l.mp3", VoiceItemDataBean.fromJson("{\"id\":\"2-1\",\"listen_url\":\"l.mp3\"}").getAudition().getPlayUrl());
        // An item without an id is invalid, and text that is not JSON gives an empty list rather
        // than an exception.
        assertFalse(VoiceItemDataBean.fromJson("{\"name\":\"no id\"}").isValid());
        assertEquals("malformed data gives an empty list", 0, VoiceItemDataBean.listFromJson("nope").size());
    }

    @Test
    public void squareMarksOnlyRecommendedItemsAndFindsTasksInEverySection() {
        // Only the recommend section fills the recommend list, while containsTask searches
        // recommend, more and activity; all_id_sort keeps its own order, so "2-2" stays first.
        VoiceSquareBean square = VoiceSquareBean.fromJson("{\"data\":{\"recommend\":[{\"id\":\"2-1\"}],"
                + "\"more\":[{\"id\":\"2-2\"}],\"activity\":[{\"id\":\"2-3\"}],\"all_id_sort\":[\"2-2\",\"2-1\"]}}");
        assertEquals("2-1", square.getRecommendList().get(0).getId());
        assertTrue(square.containsTask("2-3") && square.containsTask("2-2"));
        assertFalse(square.containsTask("2-4"));
        assertEquals("2-2", square.getSortList().get(0));
    }

    @Test
    public void downloadStatusPicksTheButtonAction() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        VoiceButtonUtils utils = new VoiceButtonUtils();
        BNDownloadProgressButton button = new BNDownloadProgressButton(RuntimeEnvironment.getApplication());
        VoiceItemDataBean bean = new VoiceItemDataBean();
        bean.setSize(3 * 1024 * 1024);
        // Pairs of download status and expected button state, each checked on the same button in
        // turn; for example status 5 gives state 2 and status 6 gives state 3.
        int[][] statusToState = {{0, 1}, {3, 1}, {2, 2}, {5, 2}, {4, 0}, {6, 3}, {8, 4}};
        for (int[] pair : statusToState) {
            bean.getDownload().setStatus(pair[0]);
            utils.updateButtonState(bean, button);
            assertEquals("status " + pair[0], pair[1], button.getState());
        }
        bean.getDownload().setStatus(0);
        utils.updateButtonState(bean, button);
        // 3 × 1024 × 1024 bytes is shown as "3.0M" after the label used for status 0.
        assertEquals("下载 3.0M", button.getText().toString());
    }

    @Test
    public void auditionFilesAreNamedAfterTheirUrl() {
        AppContext.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        String url = "http://media.example/a/089.mp3";
        // The file name is built from the URL and keeps its .mp3 extension; isFileForUrl matches
        // it only to the URL it was built from.
        File file = VoiceFileUtils.getTargetFile(VoiceFileUtils.getListeningDir().getAbsolutePath(), url);
        assertTrue(file.getName().endsWith(".mp3"));
        assertTrue(VoiceFileUtils.isFileForUrl(url, file.getAbsolutePath()));
        assertFalse(VoiceFileUtils.isFileForUrl("http://media.example/b.mp3", file.getAbsolutePath()));
    }
}
