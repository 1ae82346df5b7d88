package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcMayiItem;

import java.util.ArrayList;

/**
 * Contract between the mayi page (a grid of report types with a countdown) and its presenter.
 */
public interface MayiContract {

    /**
     * Created anew after a rotation and given the same presenter.
     */
    interface MayiViewContract {
        int getOrientation();

        Context getContext();

        /** Seconds left before the page closes by itself. */
        void onCountChanged(int time);

        /** The container the page sits in, null before it is added to one. */
        ViewGroup getParentView();

        void setPresenter(MayiPresenterContract presenter);

        void refreshList();
    }

    /**
     * One presenter outlives the rotations of its view.
     */
    interface MayiPresenterContract {
        void onEventSelected(int eventType);

        ArrayList<UgcMayiItem> getItems();
    }
}
