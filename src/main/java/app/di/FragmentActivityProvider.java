/*
 * Exposes the FragmentActivity held by an ActivityHolder as a Dagger factory. The constructor and
 * create only store the holder; each get call goes through the static provideFragmentActivity,
 * which asks the holder again and throws through checkNotNull if it yields null.
 */
package app.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentActivityProvider implements Factory<FragmentActivity> {
    public final ActivityHolder module;

    public FragmentActivityProvider(ActivityHolder module) {
        this.module = module;
    }

    public static FragmentActivityProvider create(ActivityHolder module) {
        return new FragmentActivityProvider(module);
    }

    @Override
    public FragmentActivity get() {
        return provideFragmentActivity(module);
    }

    public static FragmentActivity provideFragmentActivity(ActivityHolder instance) {
        return Preconditions.checkNotNull(instance.getFragmentActivity());
    }
}
