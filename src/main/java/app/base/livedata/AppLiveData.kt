package app.base.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The app's LiveData: a MutableLiveData that view models set and fragments observe.
 */
class AppLiveData<T> : MutableLiveData<T>()
