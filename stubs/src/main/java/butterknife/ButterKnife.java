// Stand-in for the Butter Knife runtime's ButterKnife.bind(Activity): creates the given
// <Class>_ViewBinding of the activity (or of its nearest superclass that has one).
package butterknife;

import android.app.Activity;

import java.lang.reflect.Constructor;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Constructor<?> c : binding.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(target)) {
                    try {
                        return (Unbinder) c.newInstance(target);
                    } catch (ReflectiveOperationException e) {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new RuntimeException("Unable to create binding " + binding.getName(), cause);
                    }
                }
            }
            throw new RuntimeException(binding.getName() + " has no constructor taking " + cls.getName());
        }
        // If no class up the chain has a _ViewBinding, this stub throws, whereas Butter Knife
        // returns Unbinder.EMPTY.
        throw new RuntimeException("No _ViewBinding class for " + target.getClass().getName());
    }
}
