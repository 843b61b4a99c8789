/*
 * Runs the home screen's update check end to end under Robolectric and watches what it produces.
 * setUp starts the API server and gives the installed package a known signature. checkAs then sets
 * the installed versionName and calls MainPresenterImpl.checkUpdate with a view and a download
 * request that do nothing. Results are read from ShadowDialog, from activities started on the
 * application, and from the SharedPrefs keys the check writes. forcedApk registers what the
 * package manager reports for the file path the forced update downloads to, which lets a test
 * choose whether the signature check passes.
 */
package com.lanterel.toutiao.business.ota.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lanterel.toutiao.TestAccounts;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.common.presentation.mvp.MainContract;
import com.lanterel.toutiao.common.presentation.mvp.presenter.MainPresenterImpl;
import com.lanterel.toutiao.config.UpgradeDialogState;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.update.download.DownloadRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's update check, from MainPresenterImpl.checkUpdate to the dialogs and downloads. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * The installed package's signature, set in setUp. An archive registered with it keeps its
     * file and gets the dialog; one registered with any other signature has its file deleted, as
     * the signature test asserts.
     */
    private static final Signature OURS = new Signature("0a0b0c");
    private Application app;
    private Activity activity;
    private ShadowPackageManager packages;
    private String apkUrl;

    @Before
    public void setUp() throws Exception {
        // Built from the server's base URL. forcedApk derives its file name from this value, so it
        // has to be set before any forcedApk call.
        apkUrl = StubApi.start().getBaseUrl() + "/download/toutiao-2.0.0.apk";
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        // Writes the signature on the package manager's own PackageInfo for this app, so there is
        // something to compare downloaded archives against.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{OURS};
        // Reset for every test. The first test shows this flag is false while a dialog is up and
        // true again once it is cancelled.
        UpgradeDialogState.setShowAllowed(true);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        AppUtils.onActivityCreate(activity);
    }

    /** The installed version, as the launcher's MainPresenterImpl checks it. */
    private void checkAs(String installedVersion) {
        // The versionName is compared with the server's 2.0.0. As the tests show, 1.0 gets the
        // normal dialog, 0.9 gets the forced one, and 2.0.0 gets nothing.
        packages.getInternalMutablePackageInfo(app.getPackageName()).versionName = installedVersion;
        // Implements only what the presenter calls. The update callback is dropped, so the tests
        // observe effects through dialogs, prefs and intents instead.
        MainContract.MainView view = new MainContract.MainView() {
            public void setPresenter(Object presenter) { }
            public Activity getActivity() { return activity; }
            public void setUpdateCallback(UpdateManager callback) { }
        };
        new MainPresenterImpl(view).checkUpdate(new DownloadRequest() {
            public void execute() { }
        });
    }

    private static Dialog awaitDialog() throws Exception {
        // The check answers asynchronously, so this polls until a dialog both exists and is
        // showing before returning it.
        TestAccounts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** What the system would read from a downloaded APK at the path the forced update uses. */
    private File forcedApk(Signature signer) {
        // Mirrors the path the forced update uses: external storage, plus StringUtils.toFileName
        // of apkUrl, plus ".apk".
        File file = new File(Environment.getExternalStorageDirectory(), StringUtils.toFileName(apkUrl) + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.versionName = "2.0.0";
        archive.signatures = new Signature[]{signer};
        // Maps the path to this archive info in the package manager. The file itself only needs to
        // exist when a test checks for its deletion.
        packages.setPackageArchiveInfo(file.getPath(), archive);
        return file;
    }

    @Test
    public void newerVersionShowsTheNormalDialogAndLaterClosesIt() throws Exception {
        checkAs("1.0");
        Dialog dialog = awaitDialog();
        assertEquals("1. 任务中心新增宝箱\n2. 修复已知问题",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(UpgradeDialogState.isShowAllowed());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Runs the queued dismiss so that isShowing and the flag reflect the cancel.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(UpgradeDialogState.isShowAllowed());

        // The next check the same day finds the update again but does not ask again.
        SharedPrefs.put(app, "upgrade_type", 0);
        checkAs("1.0");
        // An upgrade_type of 2 marks that the second check has finished. The latest dialog must
        // still be the first, hidden one, which shows that no second dialog was created.
        TestAccounts.waitFor(() -> SharedPrefs.get(app, "upgrade_type", 0) == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void acceptingDownloadsFromTheServerAndOffersTheInstall() throws Exception {
        checkAs("1.0");
        awaitDialog().findViewById(R.id.tv_ok).performClick();
        Intent[] install = new Intent[1];
        // A one-element array, because the lambda can only capture effectively final locals. It
        // polls until the download finishes and the install intent is started.
        TestAccounts.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Opens the file the intent points at as a zip. Finding the filler entry shows the served
        // APK was written out whole.
        try (ZipFile apk = new ZipFile(install[0].getData().getPath())) {
            assertNotNull(apk.getEntry("assets/filler.bin"));
        }
    }

    @Test
    public void forcedUpdateDownloadsSilentlyAndItsDialogCannotBeDismissed() throws Exception {
        // Registered before the check so the forced path finds an archive with a matching
        // signature already at its expected location.
        forcedApk(OURS);
        checkAs("0.9");
        Dialog dialog = awaitDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // A back press must leave a non-cancelable dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_update).performClick();
        // The install intent is started at once on the tap, with no download wait, because the
        // archive is already in place.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }

    @Test
    public void anApkSignedBySomeoneElseIsDeletedAndNotOffered() throws Exception {
        File file = forcedApk(new Signature("0d0e0f"));
        // Creates an empty file at the registered path so that its removal can be awaited.
        new FileOutputStream(file).close();
        checkAs("0.9");
        TestAccounts.waitFor(() -> !file.exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upToDateShowsNothing() throws Exception {
        checkAs("2.0.0");
        // The read defaults to true, so seeing false means the check itself wrote the key.
        TestAccounts.waitFor(() -> !SharedPrefs.getBoolean(app, "success_loaded", true));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
