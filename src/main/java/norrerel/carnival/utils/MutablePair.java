package norrerel.carnival.utils;

/**
 * Two values whose fields can be changed in place, unlike androidx's Pair; for example a type
 * name with a count that grows while a list is scanned.
 */
public class MutablePair<F, S> {
    public F first;
    public S second;

    public MutablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
