/*
 * Tests the update flow. download() makes the test server offer a higher version code and a chosen
 * APK, and sets the installed package's signature to the update keystore's certificate. It then
 * accepts the offer dialog, runs the DownAPKService the app asked for, and waits for an installer
 * intent or a toast. ShadowStrictJarFile backs the platform's StrictJarFile native calls with
 * java.util.zip, so the APK signature check can read the archive on the JVM. The cases are a
 * matching signature, an APK signed with another key, and a missing file.
 */
package com.bradelin.jjb;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.service.DownAPKService;
import com.bradelin.jjb.unit.PackageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = UpdateTest.ShadowStrictJarFile.class)
public class UpdateTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's native zip reading (libziparchive) behind the platform's APK signature check. */
    @Implements(className = "android.util.jar.StrictJarFile", isInAndroidSdk = false)
    public static class ShadowStrictJarFile {
        /**
         * These map the long handles handed out in place of native pointers to their ZipFile or
         * entry iterator. Ids start at 1, since incrementAndGet from 0 never issues 0.
         */
        private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
        private static final AtomicLong IDS = new AtomicLong();
        @RealObject
        private Object real;

        /**
         * Registers the object and returns its new handle.
         */
        private static long keep(Object o) {
            long id = IDS.incrementAndGet();
            HANDLES.put(id, o);
            return id;
        }

        @Implementation
        protected static long nativeOpenJarFile(String name, int fd) throws IOException {
            // The file descriptor is ignored and the archive is opened by its path.
            return keep(new ZipFile(name));
        }

        @Implementation
        protected static long nativeStartIteration(long handle, String prefix) {
            // The iteration gets its own handle, which maps to an iterator over the entries whose
            // names start with the prefix.
            return keep(((ZipFile) HANDLES.get(handle)).stream().filter(e -> e.getName().startsWith(prefix)).iterator());
        }

        @Implementation
        protected static ZipEntry nativeNextEntry(long iteration) {
            Iterator<?> i = (Iterator<?>) HANDLES.get(iteration);
            // Returns null once the iterator is exhausted, which ends the caller's loop.
            return i.hasNext() ? (ZipEntry) i.next() : null;
        }

        @Implementation
        protected static ZipEntry nativeFindEntry(long handle, String name) {
            return ((ZipFile) HANDLES.get(handle)).getEntry(name);
        }

        @Implementation
        protected static void nativeClose(long handle) throws IOException {
            ((ZipFile) HANDLES.remove(handle)).close();
        }

        @Implementation
        protected InputStream getZipInputStream(ZipEntry entry) throws IOException {
            // The instance's handle is read from the real object's nativeHandle field to find its
            // ZipFile.
            return ((ZipFile) HANDLES.get(ReflectionHelpers.<Long>getField(real, "nativeHandle"))).getInputStream(entry);
        }
    }

    @Test
    public void updateDownloadsCheckedApkAndOpensInstaller() throws Exception {
        File apk = new File("target/update.apk");
        File saved = download("13800000901", apk);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI, and the grant flag lets it read that URI.
        assertEquals("content://com.kkb2.FileProvider/download/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file must be byte-for-byte the served APK.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void apkSignedOtherwiseIsRefusedAndDeleted() throws Exception {
        File other = new File(tmp.getRoot(), "other.apk");
        // A copy of the build's resources.ap_ is signed with a freshly made key, so its signature
        // cannot match the certificate set in download().
        Files.copy(new File("target/resources.ap_").toPath(), other.toPath());
        String keys = new File(tmp.getRoot(), "other.keystore").getPath();
        run("keytool", "-genkeypair", "-keystore", keys, "-storepass", "android", "-keypass", "android",
                "-alias", "other", "-dname", "CN=other", "-keyalg", "RSA", "-validity", "1");
        run("jarsigner", "-keystore", keys, "-storepass", "android", other.getPath(), "other");
        File saved = download("13800000902", other);
        assertFalse(saved.exists());
        assertEquals("下载失败", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        // The server is pointed at a path that does not exist, so the download cannot succeed.
        File saved = download("13800000903", new File(tmp.getRoot(), "missing.apk"));
        assertFalse(saved.exists());
        assertEquals("下载失败", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The user accepts the offered update; the service the app starts runs as the system would run it. */
    private File download(String phone, File apk) throws Exception {
        signedIn(phone, "KKB100001");
        // The offered version is one above the installed one and is sent as a string. For example,
        // installed version 5 is offered as "6".
        server.state.version.versionCode = "" + (PackageUtil.getVersionCode(RuntimeEnvironment.getApplication()) + 1);
        server.state.version.apk = apk.getPath();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/update.keystore")) {
            store.load(in, "android".toCharArray());
        }
        // The installed package is made to carry the update keystore's certificate, so only APKs
        // signed by that key pass the check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.bradelin.jjb")
                .signatures = new Signature[]{new Signature(store.getCertificate("update").getEncoded())};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        MainActivity main = start(MainActivity.class);
        Dialog offer = null;
        // Of the showing dialogs that have an alert_pos button, the last one found is taken as the
        // update offer.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.alert_pos) != null) {
                offer = d;
            }
        }
        assertEquals(main.getString(R.string.haveversionupdate), ((TextView) offer.findViewById(R.id.alert_msg)).getText().toString());
        click(offer.findViewById(R.id.alert_pos));
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(DownAPKService.class.getName(), started.getComponent().getClassName());
        // The service is built from the captured intent and started with flags 0 and start id 1.
        Robolectric.buildService(DownAPKService.class, started).create().startCommand(0, 1);
        // The file is expected under external storage in download/, with the served file's name.
        File saved = new File(Environment.getExternalStorageDirectory(), "download/" + apk.getName());
        // peekNextStartedActivity leaves the intent queued, so the tests can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || toast() != null);
        return saved;
    }

    /**
     * Runs a JDK tool from java.home/bin with the test's console and fails unless it exits with 0.
     */
    private static void run(String tool, String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File(System.getProperty("java.home"), "bin/" + tool).getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }
}
