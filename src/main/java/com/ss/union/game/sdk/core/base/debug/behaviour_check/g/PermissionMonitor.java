/*
 * Tracks which of the app's declared permissions are ever queried through the system permission
 * check and reports the rest as possibly redundant. loadPermissions builds the declared set and
 * restores the not-yet-seen set from storage, and it must run before the other methods because
 * they dereference both sets. hookPermissionService swaps the process's activity-manager binder
 * for a proxy whose handler feeds each checkPermission argument into onPermissionUsed. That path
 * shrinks realPermissions, persists it and rewrites the log entry that reportInit created through
 * updateReport.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.g;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.common.util.reflect.ReflectUtil;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.BehaviorLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogEntry;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.core.AppContext;
import app.core.MainThreadRunner;
import app.core.SpStore;
import com.blankj.utilcode.util.PermissionUtils;

/**
 * 权限检测处理，分别获取本地声明的权限与经过运行时检测到的权限，进行权限处理
 *
 */
public class PermissionMonitor {
    /**
     * Bound to the main looper, so listener flushes posted from updateReport run on the UI thread
     * whichever thread changed the sets.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Set<String> declaredPermissions;
    /**
     * Despite the name, holds the declared permissions not yet seen in any checkPermission call;
     * it shrinks as permissions are detected and is persisted under SP_REAL_PERMISSION.
     */
    public static Set<String> realPermissions;
    /**
     * Stays null until reportInit runs, and updateReport does nothing while it is null.
     */
    public static LogEntry reportState;

    public static void loadPermissions() {
        String[] rootPermission = PermissionUtils.getPermissions(AppContext.getContext().getPackageName()).toArray(new String[0]);

        declaredPermissions = new HashSet<>(Arrays.asList(rootPermission));

        // The local store keeps a snapshot of the declared set, so a later manifest change can be
        // spotted and the stored progress discarded.
        SpStore loadLocalSp = SpStore.getInstance("SP_LOCAL_PERMISSION_INSTANCE", 0);
        Set<String> localPermission = new HashSet<>();
        if (loadLocalSp != null) {
            localPermission = loadLocalSp.getStringSet("SP_LOCAL_PERMISSION", null);
        }
        // On first run, or when the snapshot is empty, the current declared set is written as the
        // snapshot and read back.
        if ((localPermission == null || localPermission.isEmpty()) && loadLocalSp != null) {
            loadLocalSp.putStringSet("SP_LOCAL_PERMISSION", new HashSet<>(Arrays.asList(rootPermission)));
            localPermission = loadLocalSp.getStringSet("SP_LOCAL_PERMISSION", null);
        }

        SpStore loadSpStore = SpStore.getInstance("SP_REAL_PERMISSION_INSTANCE", 0);
        if (loadSpStore != null) {
            // With nothing stored yet, every declared permission counts as undetected.
            realPermissions = loadSpStore.getStringSet("SP_REAL_PERMISSION", new HashSet<>(Arrays.asList(rootPermission)));
        }
        // For example, a stored snapshot of {CAMERA} against a current declared set of {CAMERA,
        // RECORD_AUDIO} resets both stores and treats every permission as undetected again.
        if (!isSamePermissionSet(localPermission, declaredPermissions)) {//sp中历史权限与当前不一致，删除缓存
            loadLocalSp.putStringSet("SP_LOCAL_PERMISSION", new HashSet<>(Arrays.asList(rootPermission)));
            loadSpStore.putStringSet("SP_REAL_PERMISSION", new HashSet<>(Arrays.asList(rootPermission)));
            realPermissions = new HashSet<>(Arrays.asList(rootPermission));
        }
    }

    public static void onPermissionUsed(Object permission) {
        removeRealPermission(permission);
    }

    /**
     * Order-free equality that treats null as unequal: {A,B} against {B,A} gives true, while {A,B}
     * against {A,C} passes the size check and then fails containsAll.
     */
    public static boolean isSamePermissionSet(Set<?> setA, Set<?> setB) {
        if (setA == null || setB == null) {
            return false;
        }

        if (setA.size() != setB.size()) {
            return false;
        }

        return setA.containsAll(setB);
    }

    /**
     * 获取实际权限后在日志模块中上报权限信息
     */
    public static void reportInit() {
        // With 10 declared and 3 still undetected, the message reads 10 declared, 7 detected and 3
        // not detected; updateReport then fills in the per-permission text.
        LogEntry errorState = BehaviorLogManager.getInstance().logPermissionWarning(BehaviourType.INIT,
                "检测到App共声明" + declaredPermissions.size() + "项权限，检测到" + (declaredPermissions.size() - realPermissions.size()) + "项权限，尚有" + realPermissions.size() + "项权限未检测到,如确定是冗余权限可进行移除", "");
        reportState = errorState;
        updateReport();
    }

    /**
     * 移除realPermission集合里已经检测到的权限
     | 移除成功 更新缓存文件 和实际日志
     * @param object 权限
     */
    private static void removeRealPermission(Object object) {
        // A permission that was already removed, or was never declared, leaves both the set and
        // the stored copy untouched, so repeated checks of the same permission cost nothing.
        if (realPermissions.contains(object)) {
            realPermissions.remove(object);

            SpStore loadSp = SpStore.getInstance("SP_REAL_PERMISSION_INSTANCE", 0);
            if (loadSp != null) {
                loadSp.putStringSet("SP_REAL_PERMISSION", realPermissions);
            }
            updateReport();
        }
    }

    /**
     * 移除权限后更新日志内容，更新归档日志
     | 实际声明权限总数量
     | 未检测到的权限总数量
     | 使用过的权限主要信息
     | 未检测到的权限主要信息
     */
    public static void updateReport() {
        // Checks can arrive before reportInit has created the entry; those changes are persisted
        // but not reported until then.
        if (reportState == null || reportState.error == null) {
            return;
        }

        // The declared and undetected counts are stored in retryCount and priority on the entry,
        // next to the rebuilt message.
        reportState.retryCount = declaredPermissions.size();
        reportState.priority = realPermissions.size();
        reportState.error.message = "检测到App共声明" + declaredPermissions.size() + "项权限，检测到"
                + (declaredPermissions.size() - realPermissions.size()) + "项权限，尚有" + realPermissions.size() + "项权限未检测到,如确定是冗余权限可进行移除";

        // Detected permissions are the declared set minus the undetected ones, shown as the
        // entry's solution text, one per paragraph; the undetected ones go into warningDoc.
        Set<String> usedPermission = new HashSet<>();
        usedPermission.addAll(declaredPermissions);
        usedPermission.removeAll(realPermissions);

        StringBuilder usedAM = new StringBuilder();
        for (String s : usedPermission) {
            usedAM.append(s + "\n\n");
        }
        reportState.error.solution = usedAM.toString();

        StringBuilder unUseAM = new StringBuilder();
        for (String s : realPermissions) {
            unUseAM.append(s + "\n\n");
        }
        reportState.error.warningDoc = unUseAM.toString();

        // The entry was changed in place, so listeners are only told to redraw, and that happens
        // on the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BehaviorLogManager.getInstance().flushListeners();
            }
        });
    }

    public static void hookPermissionService() {
        try {
            hookActivityManager();
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("hook permission service failed.", e);
        }
    }

    private static void hookActivityManager() throws Exception {
        Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");

        // Reads the static singleton holder on ActivityManager, then its cached mInstance field,
        // which holds the binder interface that the process's ActivityManager calls go through.
        Field singletonField = activityManagerClass.getDeclaredField("IActivityManagerSingleton");
        singletonField.setAccessible(true);
        Object singletonInstance = singletonField.get(null);

        Class<?> singletonClass = Class.forName("android.util.Singleton");
        Field instanceField = singletonClass.getDeclaredField("mInstance");

        instanceField.setAccessible(true);
        Object activityManagerInstance = instanceField.get(singletonInstance);

        Class<?> activityManagerInterface = Class.forName("android.app.IActivityManager");
        // The proxy implements only IActivityManager, so it can replace the cached instance for
        // callers typed to that interface.
        Object proxyInstance = Proxy.newProxyInstance(
                activityManagerClass.getClassLoader(),
                new Class<?>[]{activityManagerInterface},
                new PermissionProxyHandler(activityManagerInstance)
        );

        // From here on, activity-manager calls in this process go through PermissionProxyHandler.
        instanceField.set(singletonInstance, proxyInstance);
        Logger.e("LGBehaviourCheck", "BehaviourCheck hook permission service success.");
    }

    public static class PermissionProxyHandler implements InvocationHandler {
        public Object target;

        public PermissionProxyHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only checkPermission calls with a first argument are observed; that argument is the
            // permission name.
            if (method != null && "checkPermission".equals(method.getName()) && args != null && args.length > 0) {
                Logger.e("LGBehaviourCheck", "checkPermission = " + Arrays.toString(args));
                final Object permission = args[0];
                // The set update is deferred through MainThreadRunner instead of running on the
                // thread that made the system call.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        PermissionMonitor.onPermissionUsed(permission);
                    }
                });
            }

            // Every call, including checkPermission, is forwarded to the original instance with
            // its own arguments, so the caller gets the real result.
            return ReflectUtil.invokeUnwrapped(method, target, args);
        }
    }

}
