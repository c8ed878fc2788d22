-- Support database (SqlServerConnector): the tables and columns that the app's SQL names.
CREATE TABLE pmast (pcode INT PRIMARY KEY, pname VARCHAR(100));
CREATE TABLE custmast (Cust_Id INT IDENTITY(1,1) PRIMARY KEY, custid VARCHAR(20) NOT NULL, code VARCHAR(20),
  custname VARCHAR(100), cityname VARCHAR(50), email VARCHAR(100), mobile VARCHAR(20), instdate DATE,
  AMC_EndDate DATE NULL, fsenddt DATE NULL, pcode INT);
CREATE TABLE amcdetail (Id INT IDENTITY(1,1) PRIMARY KEY, Cust_Id INT NOT NULL, AMC_StartDate DATE, AMC_EndDate DATE);
CREATE TABLE callhistory (TrackNo INT IDENTITY(1,1) PRIMARY KEY, Cust_Id INT NOT NULL, CallDate DATE, CallTime VARCHAR(10),
  AttendBy VARCHAR(50), Status VARCHAR(20), Paid VARCHAR(10), Problem VARCHAR(500), Solution VARCHAR(500));
CREATE TABLE faq (fcode INT IDENTITY(1,1) PRIMARY KEY, tag VARCHAR(2), qus VARCHAR(500), answer VARCHAR(2000),
  language VARCHAR(1), IsDeleted VARCHAR(1) DEFAULT 'N');
CREATE TABLE calltype (Id INT IDENTITY(1,1) PRIMARY KEY, name VARCHAR(50), Charge VARCHAR(20));
CREATE TABLE calltime (GCode VARCHAR(5) PRIMARY KEY, GName VARCHAR(50));
CREATE TABLE SubmitCallRequest (Id INT IDENTITY(1,1) PRIMARY KEY, Cust_Id INT NOT NULL, CallDate DATE, CallTime VARCHAR(5),
  CallType VARCHAR(50), Charge VARCHAR(20), Problem VARCHAR(500), RequestDate DATETIME, Status INT DEFAULT 1, remark VARCHAR(100));
CREATE TABLE ErrorReport (Error_Id INT IDENTITY(1,1) PRIMARY KEY, Cust_Id INT NOT NULL, Product_Id VARCHAR(100),
  Subject VARCHAR(200), Description VARCHAR(2000), Backup_Attach VARCHAR(300), SubmitDate DATE, Status VARCHAR(20) DEFAULT 'Pending');
CREATE TABLE RegisterComplain (Register_Id INT IDENTITY(1,1) PRIMARY KEY, DateTime DATE, Cust_Code VARCHAR(20),
  Cust_Name VARCHAR(100), Complain_Subject VARCHAR(200), Complain_Desc VARCHAR(2000), Complain_Attach VARCHAR(300),
  Status VARCHAR(20), Mobileno VARCHAR(20));
CREATE TABLE AERP_notification (notiid INT PRIMARY KEY, notidate DATE, title VARCHAR(200), message VARCHAR(1000),
  message_h NVARCHAR(1000), message_g NVARCHAR(1000), custid VARCHAR(20), prd VARCHAR(2));
