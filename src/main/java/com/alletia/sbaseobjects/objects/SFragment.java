package com.alletia.sbaseobjects.objects;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the library's screens.
 */
public class SFragment extends Fragment {
}
