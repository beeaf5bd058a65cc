package com.evvato.duet.devicesdk.base;

public interface IModuleComponent {
    void addModuleComponentListener(IModuleComponentListener listener);
}
