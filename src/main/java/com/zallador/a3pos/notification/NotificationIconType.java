package com.zallador.a3pos.notification;

import com.zallador.a3pos.R;

/**
 * What the fiscal notification shows: the connection state of the fiscal module and whether
 * offline documents wait, or a certificate, blocking or sending state. Each has its own icon.
 */
public enum NotificationIconType {
    ONLINE_ZERO(R.drawable.ic_notif_online_zero),
    ONLINE_1_PLUS(R.drawable.ic_notif_online_oneplus),
    OFFLINE_ZERO(R.drawable.ic_notif_offline_zero),
    OFFLINE_1_PLUS(R.drawable.ic_notif_offline_oneplus),
    CERTIFICATE(R.drawable.ic_notif_cert),
    BLOCKING(R.drawable.is_notif_blocking),
    SENDING(R.drawable.ic_notification_zero);

    private final int iconRes;

    NotificationIconType(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
