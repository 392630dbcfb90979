package com.prinelix.relativity.app;

public interface FragmentNamable {
    String getFragmentName();
}
