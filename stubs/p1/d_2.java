package p1;

/** Stand-in for the Play-services type whose arrays l1's f returns. */
public class d_2 {
}
