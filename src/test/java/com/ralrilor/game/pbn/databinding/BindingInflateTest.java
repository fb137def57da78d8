/*
 * Finds every generated view binding class in two binding packages by listing the class files the
 * class loader exposes for each package directory, then calls each class's static inflate through
 * reflection with a themed activity's inflater. Bindings with no one-argument inflate get the
 * two-argument form with a new FrameLayout as parent. Failures are gathered with their cause
 * instead of stopping at the first, so one run reports every broken layout, and a floor on the
 * number found keeps an empty scan from passing.
 */
package com.ralrilor.game.pbn.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Every view binding inflates its layout and finds each view it binds, with the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    private static Set<String> bindings() throws Exception {
        Set<String> names = new TreeSet<>();
        // A package can sit under more than one class root, and the TreeSet keeps the names sorted
        // and drops duplicates.
        for (String pkg : new String[]{"com.ralrilor.game.pbn.databinding", "com.ralrilor.game.pbn.common.databinding"}) {
            Enumeration<URL> dirs = BindingInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                // Turning the URL into a File needs the classes compiled to a directory, not
                // packed in a jar.
                for (String f : new File(dirs.nextElement().toURI()).list()) {
                    // Cutting the six characters of ".class" turns "ActivityMainBinding.class"
                    // into the class name "ActivityMainBinding".
                    if (f.endsWith("Binding.class")) names.add(pkg + "." + f.substring(0, f.length() - 6));
                }
            }
        }
        return names;
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.ralrilor.game.pbn.R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        Set<String> names = bindings();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name);
                ViewBinding binding;
                try {
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException mergeRoot) {
                    // A layout whose root is a merge tag has only this form of inflate, which
                    // needs a parent to attach its views to.
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(activity));
                }
                assertTrue(binding.getRoot() != null);
            } catch (Exception e) {
                // Reflection wraps what inflate throws in an InvocationTargetException, so the
                // cause holds the inflate error itself.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(name + ": " + cause);
            }
        }
        // More than 160 bindings must be found, so a scan that lists nothing fails.
        assertTrue(names.size() > 160);
        assertEquals(new ArrayList<String>(), failed);
    }
}
