// Stand-in for the GSYVideoPlayer library: plays a list of entries in turn (ads first), reporting onAutoComplete after the last.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {

    private List<GSYVideoModel> models = new ArrayList<>();
    private int playPosition;

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cacheWithPlay and title are ignored; a position outside models throws
     * IndexOutOfBoundsException.
     */
    public void setUp(List<GSYVideoModel> models, boolean cacheWithPlay, int position, String title) {
        this.models = new ArrayList<>(models);
        this.playPosition = position;
        GSYVideoModel model = this.models.get(position);
        setUp(model.getUrl(), model.getTitle());
    }

    public void setUp(String url, int type, boolean cacheWithPlay, String title) {
        List<GSYVideoModel> list = new ArrayList<>();
        list.add(new GSYVideoModel(type, url, title));
        setUp(list, cacheWithPlay, 0, title);
    }

    /**
     * 一段播完：还有下一段就接着播，最后一段播完才报 onAutoComplete。
     */
    @Override
    public void onAutoCompletion() {
        // With 3 entries at index 2 no next entry exists, so onAutoComplete is reported.
        if (playPosition + 1 < models.size()
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            playPosition++;
            GSYVideoModel model = models.get(playPosition);
            setUp(model.getUrl(), model.getTitle());
            startPlayLogic();
        } else {
            super.onAutoCompletion();
        }
    }
}
