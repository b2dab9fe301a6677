/*
 * Supplies what the root checks compare against: package names of root-related apps, system paths
 * that are checked for read-write mounts, and folders searched for a su binary. getPaths merges
 * the fixed folders with those in the PATH variable into one ordered list without duplicates.
 * Every folder ends in a slash, so StringFormat.format can append a binary name directly.
 */
package rootcheck;

/**
 * What the root checks look for: root management apps, apps that need root, the folders where a
 * su binary sits, and the system folders that must never be mounted read-write.
 */
public final class RootPaths {

    private RootPaths() {}

    public static final String[] MANAGEMENT_APPS = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot",
    };

    /** Apps that only run on a rooted device. */
    public static final String[] ROOT_APPS = {
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher",
    };

    public static final String[] READ_ONLY_PATHS = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc",
    };

    /**
     * Kept private; callers get these folders merged with PATH through getPaths.
     */
    private static final String[] BINARY_PATHS = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/",
    };

    /** The folders to look for a binary in: the known ones and those of PATH. */
    public static String[] getPaths() {
        // LinkedHashSet keeps the fixed folders first, in their listed order, and drops any PATH
        // folder already present.
        java.util.LinkedHashSet<String> paths = new java.util.LinkedHashSet<>(java.util.Arrays.asList(BINARY_PATHS));
        String path = System.getenv("PATH");
        if (path != null && !path.isEmpty()) {
            // With PATH "/sbin:/vendor/bin", "/sbin/" is already listed and is skipped, while
            // "/vendor/bin/" is added at the end. An empty segment, as in "a::b", becomes "/".
            for (String folder : path.split(":")) {
                paths.add(folder.endsWith("/") ? folder : folder + "/");
            }
        }
        return paths.toArray(new String[0]);
    }

    /**
     * Gives the same result as getPaths. Each call builds a new array, so a caller changing it
     * affects no other caller.
     */
    public static String[] getBinaryPaths() {
        return getPaths();
    }
}
