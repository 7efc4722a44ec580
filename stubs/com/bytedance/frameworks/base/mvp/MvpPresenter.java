// Stand-in for the maker's MVP framework presenter type that the gaia MVP base classes are parameterised with (no member is called).
package com.bytedance.frameworks.base.mvp;

public interface MvpPresenter {
}
