// Stand-in for com.htt.framelibrary (the app's own MVP framework, not served by any registry): marker for views a presenter attaches to.
package com.htt.framelibrary.mvp;

public interface IView {
}
