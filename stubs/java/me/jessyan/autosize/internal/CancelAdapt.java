// Stand-in for the me.jessyan.autosize screen-size adaptation library: the marker that opts a
// page out of adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
