package com.baidu.navisdk.module.ugc.eventdetails.model;

/**
 * Data of the event details view.
 */
public class EventDetailsModel {

    /** Who reported the event or where it came from. */
    public static class EventSource {
        public String name;
        public String iconUrl;

        /**
         * Clears both fields so the object can be reused for another event.
         */
        public void reset() {
            name = null;
            iconUrl = null;
        }

        @Override
        public String toString() {
            // Both fields may print as null.
            return "EventSource{name=" + name + ", iconUrl=" + iconUrl + "}";
        }
    }
}
