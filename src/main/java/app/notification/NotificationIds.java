package app.notification;

/**
 * Abstract class holding only constants; it is never instantiated.
 */
public abstract class NotificationIds {
    /**
     * Each value is a compile-time constant, so it is copied into every class that reads it. A
     * changed value takes effect only after dependents are recompiled. Keep every value distinct.
     */
    public static final int call_notification_answer_action = 2131951684;
    public static final int call_notification_answer_video_action = 2131951685;
    public static final int call_notification_decline_action = 2131951686;
    public static final int call_notification_hang_up_action = 2131951687;
    public static final int call_notification_incoming_text = 2131951688;
    public static final int call_notification_ongoing_text = 2131951689;
    public static final int call_notification_screening_text = 2131951690;
    public static final int mirobex_android_shortcut_message_disabled = 2131951921;
    public static final int mirobex_android_shortcut_order_status_long = 2131951922;
    public static final int mirobex_android_shortcut_order_status_short = 2131951923;
    public static final int mirobex_android_shortcut_profile_long = 2131951924;
    public static final int mirobex_android_shortcut_profile_short = 2131951925;
    public static final int mirobex_android_shortcut_search_long = 2131951926;
    public static final int mirobex_android_shortcut_search_short = 2131951927;
    public static final int status_bar_notification_info_overflow = 2131952133;
}
