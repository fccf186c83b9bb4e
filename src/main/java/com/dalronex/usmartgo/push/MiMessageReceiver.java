/*
 * Handles Xiaomi push callbacks for the app. A successful "register" command publishes its first
 * argument as the push token on the "PUSH_TOKENxiaomi" LiveEventBus channel, from both
 * onCommandResult and onReceiveRegisterResult. Clicked notifications whose "type" extra is
 * "mini_program" launch a mini program through WXUtil. Pass-through messages are parsed with the
 * shared Gson instance into a PassThroughMessage. A VoIP part less than 60 seconds old, received
 * while VoipState.acceptingCalls is set, is stored on the USmartGoApp object. It then either
 * starts DeviceCallActivity directly or builds a call notification whose picture is loaded by
 * Coil.
 */
package com.dalronex.usmartgo.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.util.WXUtil;
import com.dalronex.usmartgo.vo.Image;
import com.dalronex.usmartgo.vo.PassThroughMessage;
import com.dalronex.usmartgo.vo.VoipMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import unnamed.VoipNotificationTarget;
import unnamed.VoipState;

public final class MiMessageReceiver extends PushMessageReceiver {
    public static final int $stable = 8;
    /**
     * Built once in the constructor and reused for every pass-through message this receiver
     * parses.
     */
    private final Gson gson;
    private final String TAG = "MiPush";

    public MiMessageReceiver() {
        GsonBuilder gsonFactory = new GsonBuilder();
        this.gson = gsonFactory.create();
    }

    public final Gson getGson() {
        return this.gson;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        miPushCommandMessage.toString();
        // Only a "register" command with result code 0 is published, and the first command
        // argument is taken as the token.
        if ("register".equals(miPushCommandMessage.getCommand()) && ((int) miPushCommandMessage.getResultCode()) == 0) {
            LiveEventBus.get("PUSH_TOKENxiaomi").post(miPushCommandMessage.getCommandArguments().get(0));
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        if (miPushMessage == null || miPushMessage.getExtra() == null) {
            return;
        }
        String type = miPushMessage.getExtra().get("type");
        // The match is case-sensitive against "mini_program", so a type extra of "MINI_PROGRAM"
        // would not launch anything.
        String lowerCase = "MINI_PROGRAM".toLowerCase(Locale.ROOT);
        if (type != null && type.equals(lowerCase)) {
            String id = miPushMessage.getExtra().get("id");
            if (id != null) {
                WXUtil launcher = WXUtil.Companion.getInstance();
                // A present id with no "path" extra is launched with an empty path.
                String path = miPushMessage.getExtra().get("path");
                launcher.launchMiniProgram(id, path != null ? path : "");
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        VoipMessage voipMessage;
        Objects.toString(miPushMessage);
        // A null message, null content or null context skips all call handling, but the super call
        // at the end still runs.
        if (miPushMessage != null && miPushMessage.getContent() != null && context != null) {
            PassThroughMessage passThroughMessage = (PassThroughMessage) this.gson.fromJson(miPushMessage.getContent(), PassThroughMessage.class);
            // Messages without a voip part, or any message while acceptingCalls is false, fall
            // through to the super call without showing anything.
            if ((voipMessage = passThroughMessage.getVoip()) != null && VoipState.acceptingCalls) {
                String createdAt = voipMessage.getEvent().getCreatedAt();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                Long createdTime = null;
                try {
                    // The trailing "Z" becomes "UTC" so the pattern's zone field can read it as a
                    // time zone name; for example "T08:00:00Z" is parsed as "T08:00:00UTC".
                    Date parse = simpleDateFormat.parse(createdAt.replace("Z", "UTC"));
                    if (parse != null) {
                        createdTime = Long.valueOf(parse.getTime());
                    }
                } catch (Exception ignored) {
                    // An unparsable timestamp is treated as missing.
                }
                // The call must still be inside a 60-second window from its creation time. Created
                // at 10:00:00, it is handled at 10:00:45 because 10:01:00 is later, and dropped at
                // 10:01:05. An unparsed time also drops the call.
                if (createdTime != null && createdTime.longValue() + 60000 > System.currentTimeMillis()) {
                    Context applicationContext = context.getApplicationContext();
                    ((USmartGoApp) applicationContext).voipMessage = voipMessage;
                    // Without overlay permission the call is announced by notification; with it,
                    // the else branch starts the call screen at once.
                    if (!Settings.canDrawOverlays(context)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // From API 33 on, a missing POST_NOTIFICATIONS grant shows nothing.
                            // The early return calls super itself, so super still runs exactly
                            // once.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                super.onReceivePassThroughMessage(context, miPushMessage);
                                return;
                            }
                        }
                        Intent intent = new Intent(context, DeviceCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("voip_msg", voipMessage);
                        intent.putExtra("data", bundle);
                        // FLAG_IMMUTABLE is added from API 31, where a mutability flag is
                        // required. With request code 0 and FLAG_CANCEL_CURRENT, each new call
                        // replaces the previous pending intent.
                        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "IOT_DEVICE_VOIP");
                        builder.setSmallIcon(R.drawable.ic_notify);
                        // The event name is looked up as a string resource name; an unknown name
                        // is shown as is.
                        int resId = context.getResources().getIdentifier(voipMessage.getEvent().getName(), "string", context.getPackageName());
                        String string = resId != 0 ? context.getString(resId) : voipMessage.getEvent().getName();
                        // Texts are cut to at most 5120 characters.
                        builder.setContentText(string);
                        String deviceName = voipMessage.getDevice().getName();
                        // The device id is used as the title when the device name is null or
                        // empty.
                        String title = deviceName != null && deviceName.length() > 0 ? voipMessage.getDevice().getName() : voipMessage.getDevice().getId();
                        builder.setContentTitle(title);
                        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                        builder.setCategory(NotificationCompat.CATEGORY_CALL);
                        String createdAt2 = voipMessage.getEvent().getCreatedAt();
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                        Long createdTime2 = null;
                        try {
                            Date parse2 = simpleDateFormat2.parse(createdAt2.replace("Z", "UTC"));
                            if (parse2 != null) {
                                createdTime2 = Long.valueOf(parse2.getTime());
                            }
                        } catch (Exception ignored) {
                            // An unparsable timestamp is treated as missing.
                        }
                        // The timeout is whatever remains of the 60-second window; created at
                        // 10:00:00 and built at 10:00:20, it is 40000 ms. The 60000 fallback is
                        // used only if this second parse fails.
                        builder.setTimeoutAfter(createdTime2 != null ? (createdTime2.longValue() + 60000) - System.currentTimeMillis() : 60000);
                        builder.setContentIntent(activity);
                        // A full-screen intent (FLAG_HIGH_PRIORITY) that cancels on tap (FLAG_AUTO_CANCEL).
                        builder.setFullScreenIntent(activity, true);
                        builder.setAutoCancel(true);
                        // Waits 0 ms, vibrates 300, pauses 100, vibrates 200, pauses 100, then
                        // vibrates 300.
                        builder.setVibrate(new long[]{0, 300, 100, 200, 100, 300});
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        // The builder is not posted here. It is handed to VoipNotificationTarget
                        // together with the image request, so what appears depends on that target
                        // receiving the load result.
                        ImageLoader loader = Coil.imageLoader(context);
                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                        Image image = voipMessage.getEvent().getImage();
                        String uri = image != null ? image.getUri() : null;
                        Image image2 = voipMessage.getEvent().getImage();
                        // A rotation query is appended to the image URI from the orientation;
                        // orientation 1 gives "image/rotate,90", and orientation 2 gives
                        // "image/rotate,180".
                        requestBuilder.data(uri + "?x-oss-process=image/rotate," + String.valueOf(image2 != null ? Integer.valueOf(image2.getOrientation() * 90) : null));
                        requestBuilder.target(new VoipNotificationTarget(builder, context));
                        loader.enqueue(requestBuilder.build());
                    } else {
                        // With overlay permission the activity starts directly.
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an
                        // activity.
                        Intent flags = new Intent(context, DeviceCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("voip_msg", voipMessage);
                        flags.putExtra("data", bundle2);
                        context.startActivity(flags);
                    }
                }
            }
        }
        super.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        Objects.toString(miPushCommandMessage);
        // A null message or any command other than "register" is ignored after super runs.
        if (miPushCommandMessage == null || !"register".equals(miPushCommandMessage.getCommand())) {
            return;
        }
        if (((int) miPushCommandMessage.getResultCode()) == 0) {
            LiveEventBus.get("PUSH_TOKENxiaomi").post(miPushCommandMessage.getCommandArguments().get(0));
        }
    }
}
