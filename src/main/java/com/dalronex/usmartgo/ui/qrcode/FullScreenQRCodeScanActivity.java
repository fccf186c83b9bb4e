/*
 * Runs a full-screen QR scan screen with transparent system bars. When a code is decoded, it stops
 * further scanning, marks the code's center on the viewfinder, and returns the decoded text to the
 * caller as the SCAN_RESULT extra with RESULT_OK before finishing.
 */
package com.dalronex.usmartgo.ui.qrcode;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import com.google.zxing.ResultPoint;
import com.king.logx.LogX;

import unnamed.BaseActivity;
import unnamed.CollectionUtils;
import unnamed.ImageSize;
import unnamed.ScanResult;
import unnamed.StatusBarUtils;
import unnamed.WindowApi31Helper;

public final class FullScreenQRCodeScanActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // configure is only called on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowApi31Helper.configure(window);
        }
        StatusBarUtils.setLightStatusBar(window, false);
        // The controller picks its implementation for the running SDK.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }

    public final void handleScanResult(ScanResult scanResult) {
        // Scanning is turned off first so that no second result arrives while this one is handled.
        scanner.scanEnabled = false;
        ImageSize imageSize = scanResult.imageSize;
        int w;
        int h;
        // At 90 or 270 degrees the upright image has width and height swapped, so w and h describe
        // the rotated frame.
        if (imageSize.rotation % 180 == 0) {
            w = imageSize.width;
            h = imageSize.height;
        } else {
            w = imageSize.height;
            h = imageSize.width;
        }
        ResultPoint[] list = scanResult.result.getResultPoints();
        if (list.length > 0) {
            float rx = 0;
            float ry = 0;
            for (ResultPoint r : list) {
                rx += r.getX();
                ry += r.getY();
            }
            // The center is the mean of all result points; with no points nothing is drawn, but
            // the text is still returned.
            int centerX = (int) (rx / list.length);
            int centerY = (int) (ry / list.length);
            int viewWidth = viewfinderView.getWidth();
            int viewHeight = viewfinderView.getHeight();
            LogX.d("transform: %d,%d | %d,%d", w, h, viewWidth, viewHeight);
            // 将图像中的中心点按铺满方式映射到取景框坐标
            Point point = new Point();
            // This is a center-crop mapping: the larger scale fills the view and the overflow is
            // split evenly on both sides. Example: w=640, h=480 and a 1080x1920 view give
            // scale=max(1.6875, 4)=4, offsetX=(2560-1080)/2=740 and offsetY=0, so center (320,240)
            // lands at (540,960).
            float scale = Math.max(viewWidth * 1.0F / w, 1.0F * viewHeight / h);
            float offsetX = Math.abs(w * scale - viewWidth) / 2.0F;
            float offsetY = Math.abs(h * scale - viewHeight) / 2.0F;
            point.x = (int) (centerX * scale - offsetX);
            point.y = (int) (centerY * scale - offsetY);
            viewfinderView.showResultPoints(CollectionUtils.listOf(point));
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("SCAN_RESULT", scanResult.result.getText());
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
