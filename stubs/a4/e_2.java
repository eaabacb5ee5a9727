// Stand-in for the Play services base class of the app's DelayConfig (outside code): nothing of it is called.
package a4;

public class e_2 {
}
