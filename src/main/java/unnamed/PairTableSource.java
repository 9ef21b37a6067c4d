package unnamed;

public interface PairTableSource extends SettingsModel {
}
