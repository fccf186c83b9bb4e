package com.dalronex.usmartgo.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalronex.usmartgo.R;
import com.dalronex.usmartgo.USmartGoApp;
import com.dalronex.usmartgo.ui.deviceCall.DeviceCallActivity;
import com.dalronex.usmartgo.vo.Image;
import com.dalronex.usmartgo.vo.PassThroughMessage;
import com.dalronex.usmartgo.vo.VoipMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.ArrayUtils;
import unnamed.GsonFactory;
import unnamed.KeyedCache;
import unnamed.LazyValue;
import unnamed.MiniProgramLauncher;
import unnamed.MiniProgramLauncherProvider;
import unnamed.NotificationBuilder;
import unnamed.NotificationPermission;
import unnamed.PermissionRegistry;
import unnamed.PermissionSpec;
import unnamed.PermissionUtils;
import unnamed.PictureLoader;
import unnamed.PictureLoaders;
import unnamed.PictureRequestBuilder;
import unnamed.PlayerBinding;
import unnamed.StringReplaceUtil;
import unnamed.VoipState;

public final class MiMessageReceiver extends PushMessageReceiver {
    public static final int $stable = 8;
    private final Gson gson;
    private final String TAG = "MiPush";

    public MiMessageReceiver() {
        GsonFactory gsonFactory = new GsonFactory();
        this.gson = gsonFactory.build();
    }

    public final Gson getGson() {
        return this.gson;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        miPushCommandMessage.toString();
        // Only a successful register command publishes the first argument as the push token.
        if ("register".equals(miPushCommandMessage.getCommand()) && ((int) miPushCommandMessage.getResultCode()) == 0) {
            LiveEventBus.get("PUSH_TOKENxiaomi").post(miPushCommandMessage.getCommandArguments().get(0));
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        String.valueOf(miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        String.valueOf(miPushMessage);
        if (miPushMessage == null || miPushMessage.getExtra() == null) {
            return;
        }
        String str2 = miPushMessage.getExtra().get("type");
        // Matches the type "mini_program" exactly, in lower case.
        String lowerCase = "MINI_PROGRAM".toLowerCase(Locale.ROOT);
        if (str2 != null && str2.equals(lowerCase)) {
            String id = miPushMessage.getExtra().get("id");
            if (id != null) {
                LazyValue launcherHolder = MiniProgramLauncher.lazyInstance;
                MiniProgramLauncher launcher = MiniProgramLauncherProvider.get();
                // A present id with no "path" extra throws here.
                launcher.launch(id, Objects.requireNonNull(miPushMessage.getExtra().get("path")));
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        VoipMessage voipMessage;
        Objects.toString(miPushMessage);
        if (miPushMessage != null && miPushMessage.getContent() != null && context != null) {
            PassThroughMessage passThroughMessage = (PassThroughMessage) this.gson.fromJson(miPushMessage.getContent(), PassThroughMessage.class);
            // Calls are ignored entirely unless the shared VoIP state is accepting calls.
            if ((voipMessage = passThroughMessage.getVoip()) != null && VoipState.acceptingCalls) {
                String createdAt = voipMessage.getEvent().getCreatedAt();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                Long createdTime = null;
                try {
                    // The trailing "Z" is rewritten to "UTC" before parsing, since the pattern's Z
                    // letter does not accept a literal Z suffix.
                    Date parse = simpleDateFormat.parse(StringReplaceUtil.replace(createdAt, "Z", "UTC"));
                    if (parse != null) {
                        createdTime = Long.valueOf(parse.getTime());
                    }
                } catch (Exception ignored) {
                    // An unparsable timestamp is treated as missing.
                }
                // A call is acted on only within 60 seconds of its creation time; older or undated
                // calls are dropped without any notification.
                if (createdTime != null && createdTime.longValue() + 60000 > System.currentTimeMillis()) {
                    Context applicationContext = context.getApplicationContext();
                    ((USmartGoApp) applicationContext).voipMessage = voipMessage;
                    // Without overlay permission the activity cannot be launched from the
                    // background, so a full-screen notification is posted instead.
                    if (!Settings.canDrawOverlays(context)) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            KeyedCache permissionCache = PermissionRegistry.cache;
                            PermissionSpec notificationPermission = (PermissionSpec) permissionCache.get("android.permission.POST_NOTIFICATIONS");
                            if (notificationPermission == null) {
                                notificationPermission = new NotificationPermission();
                                permissionCache.put("android.permission.POST_NOTIFICATIONS", notificationPermission);
                            }
                            // On Android 13 and later a notification cannot be shown without this
                            // grant, so the message is handed to the base receiver and nothing
                            // else happens.
                            if (!PermissionUtils.isGranted(context, ArrayUtils.asList(new PermissionSpec[]{notificationPermission}))) {
                                super.onReceivePassThroughMessage(context, miPushMessage);
                                return;
                            }
                        }
                        // Flags include FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a
                        // non-activity context.
                        Intent intent = new Intent(context, DeviceCallActivity.class).setFlags(335577088);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("voip_msg", voipMessage);
                        intent.putExtra("data", bundle);
                        // From Android 12 on, PendingIntent needs an explicit mutability flag; the
                        // older value omits it.
                        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 335544320 : 268435456);
                        NotificationBuilder builder = new NotificationBuilder();
                        builder.actions = new ArrayList<>();
                        builder.personList = new ArrayList<>();
                        builder.invisibleActions = new ArrayList<>();
                        builder.showWhen = true;
                        builder.visibility = 0;
                        Notification notification = new Notification();
                        builder.notification = notification;
                        builder.context = context;
                        builder.channelId = "IOT_DEVICE_VOIP";
                        notification.when = System.currentTimeMillis();
                        notification.audioStreamType = -1;
                        builder.priority = 0;
                        builder.people = new ArrayList<>();
                        builder.allowSystemGeneratedContextualActions = true;
                        notification.icon = R.drawable.ic_notify;
                        // The event name is looked up as a string resource name; an unknown name
                        // makes getString throw.
                        String string = context.getString(context.getResources().getIdentifier(voipMessage.getEvent().getName(), "string", context.getPackageName()));
                        // Texts are cut to at most 5120 characters.
                        builder.contentText = string != null && string.length() > 5120 ? string.subSequence(0, 5120) : string;
                        String deviceName = voipMessage.getDevice().getName();
                        // Falls back to the device id when the device name is null or empty.
                        String title = deviceName != null && deviceName.length() > 0 ? voipMessage.getDevice().getName() : voipMessage.getDevice().getId();
                        builder.contentTitle = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
                        builder.visibility = 1;
                        builder.category = "call";
                        String createdAt2 = voipMessage.getEvent().getCreatedAt();
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                        Long createdTime2 = null;
                        try {
                            Date parse2 = simpleDateFormat2.parse(StringReplaceUtil.replace(createdAt2, "Z", "UTC"));
                            if (parse2 != null) {
                                createdTime2 = Long.valueOf(parse2.getTime());
                            }
                        } catch (Exception ignored) {
                            // An unparsable timestamp is treated as missing.
                        }
                        // The notification expires when the 60-second call window ends, e.g.
                        // created 20 s ago gives 40000 ms; an unparsable time gives the full 60000
                        // ms.
                        builder.timeoutMillis = createdTime2 != null ? (createdTime2.longValue() + 60000) - System.currentTimeMillis() : 60000;
                        Notification builtNotification = builder.notification;
                        int flags = builtNotification.flags;
                        builder.contentIntent = activity;
                        // FLAG_AUTO_CANCEL | FLAG_HIGH_PRIORITY
                        builtNotification.flags = flags | 0x90;
                        // Pattern alternates wait and vibrate in milliseconds, starting
                        // immediately.
                        notification.vibrate = new long[]{0, 300, 100, 200, 100, 300};
                        builder.priority = 1;
                        PictureLoader loader = PictureLoaders.get(context);
                        PictureRequestBuilder requestBuilder = new PictureRequestBuilder(context);
                        Image image = voipMessage.getEvent().getImage();
                        String uri = image != null ? image.getUri() : null;
                        Image image2 = voipMessage.getEvent().getImage();
                        // Builds an image URL rotated by orientation times 90 degrees, e.g.
                        // orientation 1 gives "rotate,90"; a missing image yields the text "null"
                        // in both places.
                        requestBuilder.data = uri + "?x-oss-process=image/rotate," + String.valueOf(image2 != null ? Integer.valueOf(image2.getOrientation() * 90) : null);
                        requestBuilder.target = new PlayerBinding(builder, context, builder, context);
                        requestBuilder.resolvedLifecycle = null;
                        requestBuilder.resolvedSizeResolver = null;
                        requestBuilder.resolvedScale = 0;
                        // The notification is posted by the load target once the picture request
                        // finishes, not here.
                        loader.enqueue(requestBuilder.build());
                    } else {
                        Intent flags = new Intent(context, DeviceCallActivity.class).setFlags(268435456);
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("voip_msg", voipMessage);
                        flags.putExtra("data", bundle2);
                        context.startActivity(flags);
                    }
                }
            }
        }
        // Runs for every message, including ones that were not calls.
        super.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        Objects.toString(miPushCommandMessage);
        if (miPushCommandMessage == null || !"register".equals(miPushCommandMessage.getCommand())) {
            return;
        }
        // Result code 0 means success; the first command argument holds the registration id.
        if (((int) miPushCommandMessage.getResultCode()) == 0) {
            LiveEventBus.get("PUSH_TOKENxiaomi").post(miPushCommandMessage.getCommandArguments().get(0));
        }
    }
}
