/*
 * Exposes the member's name as LiveData; profileRepository is public, so callers can reach the
 * stored member.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.LoginRepository

/** The profile tab's member name, read from the stored member. */
class ProfileViewModel(val profileRepository: LoginRepository) : ViewModel() {

    val nameLiveData = MutableLiveData<String>()
}
