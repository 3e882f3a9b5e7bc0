/*
 * Small functional interfaces: a no-argument supplier that may throw, one- and two-argument
 * functions, and zero- and one-argument actions.
 */
package com.zallador.a3pos.communication.fiscal;

public class BNPFunctions {
    public interface IFunc<Res>        {
        Res Func() throws Exception;
    }

    public interface IFunc1<T, Res>
    {
        Res Func(T arg1);
    }

    public interface IFunc2<T1, T2, Res>
    {
        Res Func(T1 arg1, T2 arg2);
    }

    public interface IAction
    {
        void Action();
    }

    public interface IAction1<T>
    {
        void Action(T arg);
    }
}
