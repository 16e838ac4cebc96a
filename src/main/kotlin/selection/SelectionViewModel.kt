package selection

import androidx.lifecycle.ViewModel

// ActionActivity's view model (made lazily, holds nothing).
class SelectionViewModel : ViewModel()
