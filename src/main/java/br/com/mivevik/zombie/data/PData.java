/*
 * Holds one player's survival stats in memory (name, balance, days, kills, thirst, and injured and
 * infected flags) and writes them to a YAML file named by the player's UUID. Other code reads and
 * changes the fields through the accessors, and nothing reaches disk until save is called.
 */
package br.com.mivevik.zombie.data;

import br.com.mivevik.zombie.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PData {

    private String nome;
    private Double saldo;
    private int dias;
    private int abates;
    private Player p;

    private int sede;

    private boolean infectado;
    private boolean machucado;

    public PData(Player p, Double saldo, int dias, int abates, int sede, boolean machucado, boolean infectado) {
        this.p = p;
        // The name is taken from the player only once; setNome changes this copy, and this copy is
        // what save writes.
        this.nome = p.getName();
        this.saldo = saldo;
        this.abates = abates;
        this.dias = dias;

        this.sede = sede;

        this.infectado = infectado;
        this.machucado = machucado;
    }

    public void save() {
        // The path is the plugin data folder plus Datas/<uuid>.yml, so the record follows the
        // player's UUID rather than the stored name.
        File file =new File(Main.plugin.getDataFolder()+"/Datas/" ,this.p.getUniqueId()+".yml");
        // Loading the existing file first keeps any keys other than the seven set below when the
        // file is written back.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        config.set("Nome", nome);
        config.set("Saldo", saldo);
        config.set("Dias", dias);
        config.set("Abates", abates);

        config.set("Sede", sede);
        config.set("Machucado", machucado);
        config.set("Infectado", infectado);

        try {
            config.save(file);
        } catch (IOException e) {
            // A write failure is only printed, so the caller gets no signal and the in-memory
            // values stay the only copy.
            e.printStackTrace();
        }
    }

    public int getAbates() {
        return abates;
    }

    public void setAbates(int abates) {
        this.abates = abates;
    }

    public int getDias() {
        return dias;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    public Double getSaldo() {
        return saldo;
    }

    public void setSaldo(Double saldo) {
        this.saldo = saldo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Player getP() {
        return p;
    }

    public void setP(Player p) {
        this.p = p;
    }

    public int getSede() {
        return sede;
    }

    public void setSede(int sede) {
        this.sede = sede;
    }

    public boolean isMachucado() {
        return machucado;
    }

    public void setMachucado(boolean machucado) {
        this.machucado = machucado;
    }

    public boolean isInfectado() {
        return infectado;
    }

    public void setInfectado(boolean infectado) {
        this.infectado = infectado;
    }
}
