// Stand-in for eu.inloop:androidviewmodel (eu.inloop.viewmodel.base.ViewModelBaseEmptyActivity), which no
// registry serves: the base activity of screens that have no view model of their own.
package eu.inloop.viewmodel.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ViewModelBaseEmptyActivity extends AppCompatActivity {
}
