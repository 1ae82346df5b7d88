/*
 * Passes multi-touch callbacks to one gesture handler at a time: each gesture starts with a drag
 * handler, which may be replaced once by a scale and rotate handler. onMove records the first five
 * touch lines and tracker samples. On the move after the fifth, a single check decides whether
 * both fingers moved straight along the reference direction fast enough, and if so the handler is
 * switched. onBegin must come first, since it creates the handler and resets the records and the
 * check flag. onEnd stops the tracker and ends whichever handler is active.
 */
package com.baidu.nplatform.comapi.map.gesture.opt;

import android.util.Pair;

import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.gesture.GestureTracker;
import com.baidu.nplatform.comapi.map.gesture.geometry.Direction;
import com.baidu.nplatform.comapi.map.gesture.geometry.GestureListener;
import com.baidu.nplatform.comapi.map.gesture.geometry.ReferenceVector;
import com.baidu.nplatform.comapi.map.gesture.geometry.Vector2D;
import com.baidu.nplatform.comapi.map.gesture.detector.MultiTouchDetector;

import java.util.LinkedList;

public class TouchGestureHandler implements MultiTouchDetector.GestureListener {

    private GestureHandler currentHandler;

    private LinkedList<GestureListener> recentLines = new LinkedList<>();

    private GestureTracker touchTracker = new GestureTracker();

    private MapController mapController;

    /**
     * Set once the straight-drag check has run, so it runs at most once per gesture.
     */
    private boolean checkDone = false;

    private int minSpeed;

    public TouchGestureHandler(MapController mapCtrl) {
        this.mapController = mapCtrl;
        // A third of the tracker's threshold, with integer division: a threshold of 100 gives 33.
        this.minSpeed = touchTracker.speedThreshold / 3;
    }


    @Override
    public boolean onBegin(MultiTouchDetector detector) {
        recentLines.clear();
        touchTracker.start();
        currentHandler = new DragHandler(mapController);
        checkDone = false;
        return true;
    }

    @Override
    public boolean onMove(MultiTouchDetector detector) {
        recordTouch(detector);
        // The size is 1 only on the first move of a gesture, so the drag handler is started there
        // rather than in onBegin.
        if (recentLines.size() == 1) {
            currentHandler.onBegin(detector);
        }

        //继续处理多点触摸
        currentHandler.onMove(detector);

        return true;
    }

    @Override
    public boolean onEnd(MultiTouchDetector detector) {
        touchTracker.stop();
        currentHandler.onEnd(detector);
        return true;
    }

    private void recordTouch(MultiTouchDetector detector) {
        if (recentLines.size() < 5) {
            recentLines.addLast(detector.currentLine);
            touchTracker.addSample(detector.currentSample);
        } else if (!checkDone && recentLines.size()== 5 && isStraightDrag()) {
            //switch handler
            switchHandler(detector);
        }
    }

    private void switchHandler(MultiTouchDetector detector) {
        // The old handler is ended before the new one begins, so only one handler is active at a
        // time.
        currentHandler.onEnd(detector);
        currentHandler = new ScaleRotateHandler(mapController);
        currentHandler.onBegin(detector);
    }

    /**
     * 是否作直线拖动
     */
    private boolean isStraightDrag() {
        // Set first so that every return path marks the check as done.
        checkDone = true;
        //5条线中，有角度超过45度的，直接返回false，表示不是用户需要的
        for (GestureListener line : recentLines) {
            double angle = Vector2D.angleBetween(Direction.getVector(), line.toVector());
            if (angle > 45) {
                return false;
            }
        }

        boolean speedCheck;
        boolean angleCheck;

        //速度检查
        Pair<Vector2D, Vector2D> speeds = touchTracker.getVelocities();
        Vector2D speed1 = speeds.first;
        Vector2D speed2 =  speeds.second;
        speedCheck = Math.abs(speed1.y) > minSpeed
                && (Math.abs(speed2.y) > minSpeed);

        //角度检查
        GestureListener nearestLine = recentLines.getFirst();
        GestureListener farthestLine = recentLines.getLast();

        GestureListener dirLine1 = new GestureListener(farthestLine.point1, nearestLine.point1);
        GestureListener dirLine2 = new GestureListener(farthestLine.point2, nearestLine.point2);

        int angle1 = (int)Vector2D.angleBetween(dirLine1.toVector(), ReferenceVector.getVector());
        int angle2 = (int)Vector2D.angleBetween(dirLine2.toVector(), ReferenceVector.getVector());

        // When both fingers move with positive y speed, 180 is added to each angle, so for example
        // -170 becomes 10 and passes the 40 degree limit.
        if (speed1.y > 0 && speed2.y > 0) {
            //下拉 和 下拉
            angle1+=180;
            angle2+=180;
        }
        angleCheck = Math.abs(angle1) < 40
                && Math.abs(angle2) < 40;

        return speedCheck && angleCheck;
    }

}
