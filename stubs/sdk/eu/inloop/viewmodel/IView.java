// Stand-in for eu.inloop:androidviewmodel (eu.inloop.viewmodel.IView), a small view-model library that no
// registry serves: the marker of a view that a view model drives.
package eu.inloop.viewmodel;

public interface IView {
}
